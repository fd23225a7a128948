package r3;

import android.content.Context;

/** Stand-in for what the consent SDK builds a form's web view from, called by its obfuscated name: its context. */
public final class s_2 {
    public final Context a;

    public s_2(Context context) {
        this.a = context;
    }
}
