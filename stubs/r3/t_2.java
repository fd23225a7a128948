package r3;

import android.net.Uri;

import java.util.concurrent.Executor;

/**
 * Stand-in for the consent SDK's page client, called by its obfuscated name: what the form's page
 * reports (loaded, failed, answered) reaches the form here.
 */
public final class t_2 {
    private final n0_2<j_2> form;
    private final g_2 state;
    private final s0_2 mainThread;
    private final Executor work;

    public t_2(n0_2<j_2> form, g_2 state, s0_2 mainThread, Executor work) {
        this.form = form;
        this.state = state;
        this.mainThread = mainThread;
        this.work = work;
    }

    public void pageLoaded() {
        mainThread.execute(() -> form.b_4().loaded());
    }

    public void pageFailed(String description) {
        mainThread.execute(() -> form.b_4().failed(new t0_2(description, 1).a()));
    }

    /**
     * A link of the page: consent://answer?granted=true|false stores the answer and closes the
     * form. Returns whether the link was the form's own.
     */
    public boolean handle(String url) {
        Uri uri = Uri.parse(url);
        if (!"consent".equals(uri.getScheme())) {
            return false;
        }
        if ("answer".equals(uri.getHost())) {
            boolean granted = "true".equals(uri.getQueryParameter("granted"));
            work.execute(() -> state.a = granted);
            mainThread.execute(() -> form.b_4().dismiss(null));
        }
        return true;
    }
}
