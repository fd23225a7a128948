package androidx.fragment.app;

/**
 * Stand-in for the AndroidX fragment manager implementation, called by its obfuscated name; the
 * activity's manager (o_2.n()). All the work is in FragmentManager.
 */
public class w_2 extends FragmentManager {
    public w_2(o_2 activity) {
        super(activity);
    }
}
