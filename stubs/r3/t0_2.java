package r3;

/** Stand-in for the consent SDK's internal error, called by its obfuscated name: a message and a code. */
public final class t0_2 extends Exception {
    private static final long serialVersionUID = 1L;

    private final int code;

    public t0_2(String message, int code) {
        super(message);
        this.code = code;
    }

    /** The error as the app's listeners receive it. */
    public k5.f_2 a() {
        return new k5.f_2(getMessage(), code);
    }
}
