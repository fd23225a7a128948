/*
 * Presents a loaded consent form once, in a full-screen, translucent, non-cancelable dialog over
 * the given activity, and sends each outcome to the onDone runnable. On the main thread, the
 * form's h flag stops a second show. The form is then bound to the activity's lifecycle and its
 * web view becomes the dialog content, with dismissal handled by a ConsentFailureCallback. If the
 * form was already shown or the activity has no window, the error goes to that same callback,
 * which logs it and runs onDone.
 */
package app.gasstation;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;

import r3.t0_2;

public final class ConsentFormShowCallback implements k5.h_2 {
    public final ConsentManager manager;
    public final Activity activity;
    public final Runnable onDone;

    public ConsentFormShowCallback(ConsentManager manager, Activity activity, Runnable onDone) {
        this.manager = manager;
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public void a(r3.j_2 consentForm) {
        ConsentFailureCallback dismissCallback = new ConsentFailureCallback(onDone);
        // The form's dialog and web view are UI objects, so a call from any other thread fails
        // fast here instead of reaching them.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        t0_2 error;
        // compareAndSet succeeds only for the first caller, so a repeated show on the same form
        // takes the error path rather than opening a second dialog.
        if (!consentForm.h.compareAndSet(false, true)) {
            error = new t0_2("ConsentForm#show can only be invoked once.", 3);
        } else {
            r3.h_2 lifecycleCallbacks = new r3.h_2(consentForm, activity);
            consentForm.a.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            consentForm.k.set(lifecycleCallbacks);
            consentForm.b.a = activity;
            // Show the consent web view full screen in a translucent, non-cancelable dialog
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(consentForm.g);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The dismiss callback is stored before show is called, so it is already in place
                // once the dialog is on screen.
                consentForm.j.set(dismissCallback);
                dialog.show();
                consentForm.f = dialog;
                consentForm.g.a("UMP_messagePresented", "");
                return;
            }
            error = new t0_2("Activity with null windows is passed in.", 3);
        }
        // Both failure cases end here: the message is logged and onDone still runs, so the caller
        // is not left waiting.
        dismissCallback.a(error.a());
    }
}
