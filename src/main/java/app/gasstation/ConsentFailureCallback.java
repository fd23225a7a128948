/*
 * Logs a form error's message when one is given, then runs the supplied callback; a null error
 * skips only the log, so the callback still runs.
 */
package app.gasstation;

import android.util.Log;

public final class ConsentFailureCallback implements k5.b_2 {
    public final Runnable callback;

    public ConsentFailureCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void a(k5.f_2 formError) {
        if (formError != null) {
            Log.e("k", formError.a);
        }
        callback.run();
    }
}
