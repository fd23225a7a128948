package d3;

import android.os.Looper;

/** Stand-in for the Play services precondition checks, called by their obfuscated name; only what the app calls. */
public final class g_2 {
    private g_2() {
    }

    /** Throws NullPointerException with the message when the value is null. */
    public static void i(Object value, String message) {
        if (value == null)
            throw new NullPointerException(message);
    }

    /** Throws IllegalArgumentException with the message when the text is null or empty. */
    public static void f(String message, String text) {
        if (text == null || text.isEmpty())
            throw new IllegalArgumentException(message);
    }

    /** Throws IllegalStateException with the message when not called on the main thread. */
    public static void d(String message) {
        if (Looper.myLooper() != Looper.getMainLooper())
            throw new IllegalStateException(message);
    }
}
