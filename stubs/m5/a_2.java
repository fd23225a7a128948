package m5;

import com.google.android.gms.maps.model.LatLng;

import m3.rp;

/** Stand-in for the Maps camera update factory, called by its obfuscated name; only what the app calls. */
public final class a_2 {
    /** The factory delegate; always set in this stand-in. */
    public static y3.a_2 v = new y3.a_2();

    private a_2() {
    }

    /** A camera update to the given centre and zoom. */
    public static rp b(LatLng target, float zoom) {
        return new rp(new k3.b_2(target, zoom));
    }
}
