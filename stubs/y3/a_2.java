package y3;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for the Maps camera update factory delegate, called by its obfuscated name; only what the app calls. */
public class a_2 {
    /** A camera update to the given centre, keeping the zoom. */
    public k3.b_2 D2(LatLng target) throws RemoteException {
        return new k3.b_2(target, Float.NaN);
    }
}
