package k5;

/** Stand-in for the consent SDK's request parameters, called by its obfuscated name; only what the app calls. */
public final class e_2 {
    /** The request's one flag, copied from its builder. */
    public final boolean a;

    public e_2(a_2 builder) {
        this.a = builder.a;
    }

    /** Builder of the request parameters. */
    public static final class a_2 {
        public boolean a;
    }
}
