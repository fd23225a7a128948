/*
 * Asks for user consent before a follow-up action runs. requestConsent obtains the consent
 * information once and runs the action at once when form.c.b holds null. Otherwise it builds a
 * consent form by hand from the loader component's providers and loads the form's HTML into a
 * transparent, JavaScript-enabled web view. It registers a show callback and an error callback on
 * the form, and both are built around the same runnable. On the paths shown, the runnable is run
 * directly or handed to a callback that runs it.
 */
package app.gasstation;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import m3.lr0;
import m3.tj;
import m3.wx;

import r3.s0_2;
import r3.t0_2;
import r3.u0;

public final class ConsentManager {
    public final k5.e_2 consentInfo;
    public u0 form;

    public ConsentManager() {
        k5.e_2.a_2 parametersBuilder = new k5.e_2.a_2();
        parametersBuilder.a = false;
        consentInfo = new k5.e_2(parametersBuilder);
    }

    public final void requestConsent(final Activity activity, final Runnable runnable) {
        // The form object is fetched only once and cached in the field, so later calls reuse it.
        if (form == null) {
            form = r3.o0_2.a(activity).b();
        }

        // When this holds null the action runs immediately and no web view is built.
        if (form.c.b.get() == null) {
            runnable.run();
            return;
        }

        final ConsentFormShowCallback show = new ConsentFormShowCallback(this, activity, runnable);
        ConsentErrorCallback error = new ConsentErrorCallback(runnable);

        r3.m loader = r3.o0_2.a(activity).c();
        // A WebView must be created and used on the main thread, so the check comes before any
        // view work.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        r3.n_2 formData = loader.b.get();
        // Without form data the error callback logs the message and runs the action, so the caller
        // still continues.
        if (formData == null) {
            error.b(new t0_2("No available form can be built.", 3).a());
            return;
        }

        // Assemble the consent form and load its content into a web view
        lr0 componentBuilder = loader.a.b_4();
        componentBuilder.b = formData;
        r3.e_2 component = (r3.e_2) componentBuilder.a;
        r3.m0_2 applicationProvider = component.c;
        r3.n0_2 webViewProvider = r3.k0_2.a(new wx(applicationProvider));
        r3.m0_2 formDataProvider = new r3.m0_2<>(formData);
        r3.j0_2 formProvider = new r3.j0_2<>();
        r3.n0_2<s0_2> handlerProvider = component.g;
        r3.f_2 executorProvider = component.h;
        r3.n0_2<r3.g_2> consentProvider = component.d;
        r3.u_2 clientFactory = new r3.u_2(applicationProvider, webViewProvider, handlerProvider,
                executorProvider, formProvider, consentProvider);
        r3.r_2 webViewFactory = new r3.r_2(webViewProvider, clientFactory);
        r3.n0_2<r3.d> sessionProvider = component.e;
        r3.n0_2 formImplProvider = r3.k0_2.a(new r3.k_2(applicationProvider, sessionProvider, webViewProvider,
                consentProvider, formDataProvider, webViewFactory));
        // formProvider may be given its delegate only once; one that already has a delegate is
        // refused.
        if (formProvider.q != null) {
            throw new IllegalStateException();
        }
        formProvider.q = formImplProvider;
        r3.j_2 consentForm = (r3.j_2) formProvider.b_4();
        r3.r_2 formWebViewFactory = (r3.r_2) consentForm.e;
        r3.s_2 webViewClientHelper = formWebViewFactory.q.b_4();
        Handler mainHandler = r3.h0_2.a;
        androidx.activity.j_2.h(mainHandler);
        r3.t_2 client = ((r3.u_2) formWebViewFactory.r).b_4();
        r3.q formWebView = new r3.q(webViewClientHelper, mainHandler, client);
        consentForm.g = formWebView;
        formWebView.setBackgroundColor(Color.TRANSPARENT);
        formWebView.getSettings().setJavaScriptEnabled(true);
        formWebView.setWebViewClient(new r3.p_2(formWebView));
        // The show and error callbacks are stored on the form before its content starts loading.
        consentForm.i.set(new r3.i_2(show, error));
        WebView webView = consentForm.g;
        r3.n_2 content = consentForm.d;
        // The form's own data supplies both the base URL and the HTML body, which load as UTF-8
        // text/html.
        webView.loadDataWithBaseURL(content.a, content.b, "text/html", "UTF-8", null);
        // Schedules tj with code 1 for this form on the main handler, 10000 ms (10 s) from now.
        mainHandler.postDelayed(new tj(1, consentForm), 10000L);
    }
}
