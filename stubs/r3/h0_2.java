package r3;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the consent SDK's holder of the main-thread handler, called by its obfuscated name. */
public final class h0_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());

    private h0_2() {
    }
}
