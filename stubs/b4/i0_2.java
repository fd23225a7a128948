package b4;

import android.app.Activity;

/** Stand-in for a Play services start-up hook the activity calls by its obfuscated name; nothing to prepare here. */
public final class i0_2 {
    private i0_2() {
    }

    public static void e(Activity activity) {
    }
}
