package x3;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.e;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Maps map delegate: the state the app gives the map (markers, polyline, camera,
 * map type, my-location layer, listeners), kept as plain fields. The obfuscated method names are
 * the ones the app calls; MapView draws this state.
 */
public final class MapDelegate {
    public final List<e> markers = new CopyOnWriteArrayList<>();
    /** The route line, or null. */
    public volatile PolylineOptions polyline;
    public volatile LatLng cameraTarget = new LatLng(0.0, 0.0);
    public volatile float cameraZoom = 2.0f;
    /** 1 normal, 2 satellite. */
    public volatile int mapType = 1;
    public volatile boolean myLocationEnabled;
    public final y3.d uiSettings = new y3.d();
    public a_2.a_3 infoWindowAdapter;
    public a_2.c_2 markerClickListener;
    public a_2.b_2 infoWindowClickListener;
    /** The view drawing this state, or null. */
    public MapView view;
    private a_2 map;

    /** The one map object over this state. */
    public synchronized a_2 map() {
        if (map == null) {
            map = new a_2(this);
        }
        return map;
    }

    /** Map-ready request: the callback gets the map, posted to the main thread. */
    public void U0(g_2 callback) throws RemoteException {
        deliver(callback);
    }

    void deliver(final g_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a.s(map());
            }
        });
    }

    /** The UI settings delegate. */
    public y3.d p1() throws RemoteException {
        return uiSettings;
    }

    /** Turns the my-location layer on. */
    public void x1() throws RemoteException {
        myLocationEnabled = true;
        changed();
    }

    public void w2(k_2 adapter) throws RemoteException {
        infoWindowAdapter = adapter.a;
    }

    public void X0(e_2 listener) throws RemoteException {
        markerClickListener = listener.a;
    }

    public void D1(j_2 listener) throws RemoteException {
        infoWindowClickListener = listener.a;
    }

    /** Moves the camera. */
    public void O0(k3.b_2 update) throws RemoteException {
        cameraTarget = update.target;
        if (!Float.isNaN(update.zoom)) {
            cameraZoom = update.zoom;
        }
        changed();
    }

    /** Sets the map type (1 normal, 2 satellite). */
    public void x0(int type) throws RemoteException {
        mapType = type;
        changed();
    }

    /** Removes every marker and the polyline. */
    public void clear() throws RemoteException {
        markers.clear();
        polyline = null;
        changed();
    }

    e addMarker(MarkerOptions options) {
        e marker = new e(options);
        markers.add(marker);
        changed();
        return marker;
    }

    void setPolyline(PolylineOptions options) {
        polyline = options;
        changed();
    }

    /**
     * A tap on a marker: the marker click listener first; unless it handled the tap (returned
     * true), the info window click listener, since this stand-in shows no info window to tap.
     */
    public void clickMarker(e marker) {
        a_2.c_2 click = markerClickListener;
        if (click != null && click.a(marker)) {
            return;
        }
        a_2.b_2 infoClick = infoWindowClickListener;
        if (infoClick != null) {
            infoClick.b(marker);
        }
    }

    private void changed() {
        MapView v = view;
        if (v != null) {
            v.postInvalidate();
        }
    }
}
