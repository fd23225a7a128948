package z;

import android.content.Context;

/**
 * Stand-in for the AndroidX context compat helper, called by its obfuscated name; only what the
 * app calls: the permission check.
 */
public class a_2 {
    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
