package x3;

/** Stand-in for the Maps wrapper of a marker click listener, called by its obfuscated name. */
public final class e_2 {
    public final a_2.c_2 a;

    public e_2(a_2.c_2 listener) {
        this.a = listener;
    }
}
