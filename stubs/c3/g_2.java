package c3;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Play services per-activity lifecycle holder, called by its obfuscated name: callbacks by tag. */
public final class g_2 {
    private final Map<String, LifecycleCallback> callbacks = new HashMap<>();

    /** The callback stored under the tag, or null. */
    public synchronized <T extends LifecycleCallback> T t(Class<T> type, String tag) {
        return type.cast(callbacks.get(tag));
    }

    /** Stores the callback under the tag. */
    public synchronized void a(String tag, LifecycleCallback callback) {
        callbacks.put(tag, callback);
    }
}
