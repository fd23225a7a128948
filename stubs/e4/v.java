package e4;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play services task stop callback, called by its obfuscated name: stores itself
 * in the activity's holder under "TaskOnStopCallback" and keeps the listeners handed to it.
 */
public final class v extends LifecycleCallback {
    /** Weak references to the listeners tied to the activity. */
    public final List<WeakReference<?>> r = new ArrayList<>();

    public v(c3.g_2 fragment) {
        super(fragment);
        fragment.a("TaskOnStopCallback", this);
    }
}
