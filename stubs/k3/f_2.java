package k3;

/** Stand-in for the Maps UI settings wrapper, called by its obfuscated name; only what the app calls. */
public final class f_2 {
    public final int q;
    /** The UI settings delegate (a y3.d). */
    public final Object r;

    public f_2(int kind, Object delegate) {
        this.q = kind;
        this.r = delegate;
    }
}
