package com.google.android.gms.location;

import android.os.WorkSource;

/** Stand-in for the Play services location request: its settings as plain fields, in constructor order. */
public final class LocationRequest {
    /** Priority. */
    public int q;
    /** Interval, milliseconds. */
    public long r;
    /** Fastest interval, milliseconds. */
    public long s;
    public long t;
    public long u;
    public long v;
    /** Most updates. */
    public int w;
    /** Smallest displacement, meters. */
    public float x;
    public boolean z;
    /** Longest update delay, milliseconds. */
    public long y;
    public int A;
    public int B;
    public String C;
    public boolean D;
    public WorkSource E;
    public Object F;

    public LocationRequest(int priority, long interval, long fastestInterval, long t, long u, long v,
            int maxUpdates, float minDistance, boolean z, long maxUpdateDelay, int a, int b,
            String c, boolean d, WorkSource workSource, Object f) {
        q = priority;
        r = interval;
        s = fastestInterval;
        this.t = t;
        this.u = u;
        this.v = v;
        w = maxUpdates;
        x = minDistance;
        this.z = z;
        y = maxUpdateDelay;
        A = a;
        B = b;
        C = c;
        D = d;
        E = workSource;
        F = f;
    }
}
