package x3;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.e;

import m3.rp;

/** Stand-in for the Maps map object, called by its obfuscated name; only what the app calls. */
public final class a_2 {
    /** The map's state: markers, polyline, camera, map type, my-location layer. */
    public final MapDelegate a;
    /** The UI settings, made on first use by the app. */
    public k3.f_2 b;

    public a_2(MapDelegate a) {
        this.a = a;
    }

    /** Adds a marker. */
    public e a(MarkerOptions options) {
        return this.a.addMarker(options);
    }

    /** Sets the polyline (one per map in this stand-in; clear() removes it). */
    public void b(PolylineOptions options) {
        this.a.setPolyline(options);
    }

    /** Moves the camera. */
    public void c(rp update) {
        try {
            this.a.O0((k3.b_2) update.q);
        } catch (RemoteException ex) {
            throw new z3.b_2(ex);
        }
    }

    /** Info window adapter. */
    public interface a_3 {
        View getInfoWindow(e marker);

        View getInfoContents(e marker);
    }

    /** Info window click listener. */
    public interface b_2 {
        void b(e marker);
    }

    /** Marker click listener: true when it handled the click. */
    public interface c_2 {
        boolean a(e marker);
    }
}
