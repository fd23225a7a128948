package r3;

/** Stand-in for the consent SDK's consent information, called by its obfuscated name. */
public final class u0 {
    public final g_2 c;

    public u0(g_2 state) {
        this.c = state;
    }
}
