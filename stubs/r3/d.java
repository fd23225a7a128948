package r3;

import android.app.Activity;

/** Stand-in for the consent SDK's per-form session, called by its obfuscated name: the activity the form is shown over. */
public final class d {
    public Activity a;
}
