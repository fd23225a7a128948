package r3;

import android.app.Application;
import android.app.Dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the consent SDK's consent form, called by its obfuscated name; only what the app calls. */
public final class j_2 {
    public final Application a;
    /** The activity the form is shown over. */
    public final d b;
    /** The form's page. */
    public final n_2 d;
    /** What the form's web view is built from. */
    public final r_2 e;
    /** The dialog showing the form. */
    public Dialog f;
    /** The form's web view. */
    public q g;
    /** Set once the form is shown. */
    public final AtomicBoolean h = new AtomicBoolean(false);
    /** The listeners waiting for the page to load (or fail). */
    public final AtomicReference<i_2> i = new AtomicReference<>();
    /** The listener waiting for the shown form to close. */
    public final AtomicReference<k5.b_2> j = new AtomicReference<>();
    /** The lifecycle callbacks of the activity the form is shown over. */
    public final AtomicReference<h_2> k = new AtomicReference<>();

    public j_2(Application application, d session, n_2 page, r_2 webViewFactory) {
        this.a = application;
        this.b = session;
        this.d = page;
        this.e = webViewFactory;
    }

    /** The page has loaded: the waiting listener may show the form. */
    public void loaded() {
        i_2 listeners = i.getAndSet(null);
        if (listeners != null) {
            listeners.loaded(this);
        }
    }

    /** The page did not load (in time). */
    public void failed(k5.f_2 error) {
        i_2 listeners = i.getAndSet(null);
        if (listeners != null) {
            listeners.failed(error);
        }
    }

    /** Closes the shown form; error is null when the user answered it. */
    public void dismiss(k5.f_2 error) {
        if (f != null) {
            f.dismiss();
            f = null;
        }
        h_2 callbacks = k.getAndSet(null);
        if (callbacks != null) {
            a.unregisterActivityLifecycleCallbacks(callbacks);
        }
        b.a = null;
        k5.b_2 listener = j.getAndSet(null);
        if (listener != null) {
            listener.a(error);
        }
    }
}
