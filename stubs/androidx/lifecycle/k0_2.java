package androidx.lifecycle;

import android.graphics.Bitmap;

/** Stand-in for the Maps bitmap-descriptor factory, called by its obfuscated name; only what the app calls. */
public final class k0_2 {
    private k0_2() {
    }

    /** Returns a copy of the bitmap, since the caller reuses one bitmap for every marker. */
    public static Bitmap g(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
