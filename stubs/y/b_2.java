package y;

import android.app.Activity;

/**
 * Stand-in for the AndroidX activity compat helper, called by its obfuscated name; only what the
 * app calls: the runtime permission request and its rationale check.
 */
public class b_2 {
    /** Requests the permissions; the answer comes to onRequestPermissionsResult. */
    public static void e(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static class c_2 {
        /** Whether to explain why the permission is needed. */
        public static boolean c(Activity activity, String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }
}
