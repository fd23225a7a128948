package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Stand-in for a Maps marker, called by its obfuscated name: what a marker was added with. */
public final class e {
    public final LatLng position;
    public final String title;
    public final String snippet;
    public final Bitmap icon;
    public final float anchorU;
    public final float anchorV;

    public e(MarkerOptions options) {
        this.position = options.q;
        this.title = options.r;
        this.snippet = options.s;
        this.icon = options.t;
        this.anchorU = options.u;
        this.anchorV = options.v;
    }

    @Override
    public String toString() {
        return "marker " + title + " at " + position;
    }
}
