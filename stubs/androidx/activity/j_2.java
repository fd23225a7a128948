package androidx.activity;

/**
 * Stand-in for an AndroidX null-check helper, called by its obfuscated name; only what the app
 * calls.
 */
public class j_2 {
    /** Throws NullPointerException when the value is null. */
    public static void h(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
