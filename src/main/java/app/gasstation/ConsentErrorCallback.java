/*
 * Logs the consent form error's message under the tag "k", then runs the supplied callback so the
 * caller's flow goes on either way.
 */
package app.gasstation;

import android.util.Log;

public final class ConsentErrorCallback implements k5.g_2 {
    public final Runnable callback;

    public ConsentErrorCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void b(k5.f_2 formError) {
        Log.e("k", formError.a);
        callback.run();
    }
}
