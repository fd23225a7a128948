package r3;

import android.app.Application;
import android.content.Context;

/** Stand-in for the consent SDK's entry point, called by its obfuscated name: one component per application. */
public final class o0_2 {
    private static e_2 component;

    private o0_2() {
    }

    public static synchronized e_2 a(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (component == null || component.c.b_4() != application) {
            component = new e_2(application);
        }
        return component;
    }
}
