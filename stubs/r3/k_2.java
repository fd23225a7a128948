/*
 * Each call builds a fresh form from the held providers and stores it as the state's latest form.
 */
package r3;

import android.app.Application;

/** Stand-in for the consent SDK's builder of a consent form, called by its obfuscated name. */
public final class k_2 implements n0_2<j_2> {
    private final n0_2<Application> application;
    private final n0_2<d> session;
    private final n0_2<g_2> state;
    private final n0_2<n_2> formData;
    private final r_2 webViewFactory;

    public k_2(n0_2<Application> application, n0_2<d> session, n0_2<s_2> webView,
            n0_2<g_2> state, n0_2<n_2> formData, r_2 webViewFactory) {
        this.application = application;
        this.session = session;
        this.state = state;
        this.formData = formData;
        this.webViewFactory = webViewFactory;
    }

    @Override
    public j_2 b_4() {
        j_2 form = new j_2(application.b_4(), session.b_4(), formData.b_4(), webViewFactory);
        state.b_4().c.set(form);
        return form;
    }
}
