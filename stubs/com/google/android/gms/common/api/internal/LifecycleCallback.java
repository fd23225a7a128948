package com.google.android.gms.common.api.internal;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in for the Play services activity lifecycle callback; only what the app calls. */
public class LifecycleCallback {
    private static final Map<Activity, c3.g_2> HOLDERS = new WeakHashMap<>();

    /** The holder this callback is stored in. */
    protected final c3.g_2 q;

    public LifecycleCallback(c3.g_2 fragment) {
        q = fragment;
    }

    /** The activity's callback holder, made on first use. */
    public static c3.g_2 b(Activity activity) {
        synchronized (HOLDERS) {
            c3.g_2 holder = HOLDERS.get(activity);
            if (holder == null) {
                holder = new c3.g_2();
                HOLDERS.put(activity, holder);
            }
            return holder;
        }
    }
}
