package s3;

import android.content.Context;

/** Stand-in for the Play services fused location client, called by its obfuscated name; only what the app calls. */
public final class d extends b3.c_2 {
    public d(Context context) {
        super(context);
    }
}
