package k3;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for the Maps camera update delegate, called by its obfuscated name: a target and a zoom. */
public final class b_2 {
    public final LatLng target;
    /** NaN keeps the current zoom. */
    public final float zoom;

    public b_2(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
