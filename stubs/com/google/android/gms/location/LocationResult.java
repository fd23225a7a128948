package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

/** Stand-in for the Play services location result: the fixes, oldest first. */
public final class LocationResult {
    public final List<Location> q;

    public LocationResult(List<Location> locations) {
        q = locations;
    }
}
