package a3;

import android.content.Context;

/** Stand-in for the Play services availability check, called by its obfuscated name; only what the app calls. */
public final class g_2 {
    private g_2() {
    }

    /** Returns 0: the services are always available here, whatever minimum version is asked. */
    public static int b(Context context, int minVersion) {
        return 0;
    }

    /** Whether a missing-services answer should be shown as an update prompt; never here. */
    public static boolean c(Context context) {
        return false;
    }
}
