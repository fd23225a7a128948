package b3;

import android.content.Context;

/** Stand-in for the Play services API client, called by its obfuscated name; only what the app calls. */
public class c_2 {
    /** The context the client reads device services from. */
    public final Context a;
    /** The manager that runs this client's calls and keeps its listener registrations. */
    public final c3.d h;

    public c_2(Context context) {
        a = context;
        h = new c3.d();
    }

    /**
     * Removes the listener registered under the key. Runs on the manager's handler, after any
     * registration sent before; the task answers whether a registration was found.
     */
    public e4.h_2<Boolean> c(c3.h_2.a_2<?> key, int methodKey) {
        e4.i_2<Boolean> source = new e4.i_2<>();
        h.D.post(() -> h.g(this, key, source));
        return source.a;
    }

    /** Runs the call now and returns its task. */
    public <T> e4.w_2<T> d(int type, c3.n_2<T> call) {
        e4.i_2<T> source = new e4.i_2<>();
        call.a.accept(this, source);
        return source.a;
    }
}
