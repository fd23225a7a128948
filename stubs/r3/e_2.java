package r3;

import android.app.Application;

/** Stand-in for the consent SDK's component of one application, called by its obfuscated name; only what the app calls. */
public final class e_2 {
    public final m0_2<Application> c;
    public final n0_2<g_2> d;
    public final n0_2<d> e;
    public final n0_2<s0_2> g;
    public final f_2 h;
    private final u0 info;
    private final m loader;

    public e_2(Application application) {
        g_2 state = new g_2();
        c = new m0_2<>(application);
        d = new m0_2<>(state);
        e = () -> new d();
        g = new m0_2<>(new s0_2());
        h = new f_2();
        info = new u0(state);
        loader = new m(this);
    }

    /** The consent information. */
    public u0 b() {
        return info;
    }

    /** The form loader. */
    public m c() {
        return loader;
    }
}
