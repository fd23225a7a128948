package r3;

import android.app.Application;

import java.util.concurrent.Executor;

/** Stand-in for the consent SDK's factory of a form's page client, called by its obfuscated name. */
public final class u_2 implements n0_2<t_2> {
    private final n0_2<s0_2> mainThread;
    private final f_2 work;
    private final n0_2<j_2> form;
    private final n0_2<g_2> state;

    public u_2(n0_2<Application> application, n0_2<s_2> webView, n0_2<s0_2> mainThread,
            f_2 work, n0_2<j_2> form, n0_2<g_2> state) {
        this.mainThread = mainThread;
        this.work = work;
        this.form = form;
        this.state = state;
    }

    @Override
    public t_2 b_4() {
        Executor executor = work.b_4();
        return new t_2(form, state.b_4(), mainThread.b_4(), executor);
    }
}
