package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Stand-in for the Maps marker options, called by their obfuscated field names; only what the app sets. */
public final class MarkerOptions {
    /** Position. */
    public LatLng q;
    /** Title. */
    public String r;
    /** Snippet. */
    public String s;
    /** Icon: the bitmap from androidx.lifecycle.k0_2.g (already a copy). */
    public Bitmap t;
    /** Horizontal anchor, 0 (left) to 1 (right). */
    public float u = 0.5f;
    /** Vertical anchor, 0 (top) to 1 (bottom). */
    public float v = 1.0f;
}
