package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Maps polyline options, called by their obfuscated field names; only what the app sets. */
public final class PolylineOptions {
    /** Points, in order. */
    public final List<LatLng> q = new ArrayList<>();
    /** Width in pixels. */
    public float r = 10.0f;
    /** Colour (ARGB). */
    public int s = 0xFF000000;
}
