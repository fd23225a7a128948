package m3;

import android.app.Application;

/** Stand-in for the consent SDK's provider of what a form's web view is built from, called by its obfuscated name. */
public final class wx implements r3.n0_2<r3.s_2> {
    private final r3.n0_2<Application> application;

    public wx(r3.n0_2<Application> application) {
        this.application = application;
    }

    @Override
    public r3.s_2 b_4() {
        return new r3.s_2(application.b_4());
    }
}
