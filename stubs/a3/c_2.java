package a3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/** Stand-in for the Play services availability helper, called by its obfuscated name; only what the app calls. */
public final class c_2 {
    /** The shared instance. */
    public static final c_2 d_3 = new c_2();

    /** Builds a plain dialog telling that the services answered with the given error code. */
    public Dialog d(int errorCode, int requestCode, Activity activity, DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (error " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .setOnCancelListener(cancelListener)
                .create();
    }
}
