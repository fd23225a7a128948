package k5;

/** Stand-in for the consent SDK's form error, called by its obfuscated name; only what the app calls. */
public final class f_2 {
    /** The error's message. */
    public final String a;
    /** The error's code. */
    public final int b;

    public f_2(String message, int code) {
        this.a = message;
        this.b = code;
    }
}
