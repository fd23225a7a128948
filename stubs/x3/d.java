package x3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Maps map fragment base, called by its obfuscated name. Its view is a MapView;
 * once the view exists, the waiting map-ready callbacks get the map (posted to the main thread).
 */
public class d extends Fragment {
    public final i_2 i0 = new i_2();
    /** The map's state; kept across view re-creations (back stack). */
    public MapDelegate mapDelegate;
    public MapView mapView;

    @Override
    public View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mapDelegate == null) {
            mapDelegate = new MapDelegate();
        }
        mapView = new MapView(inflater.getContext(), mapDelegate);
        mapView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mapDelegate.view = mapView;
        if (i0.a == null) {
            h_2 delegate = new h_2(mapDelegate);
            i0.a = delegate;
            for (c_2 callback : i0.h) {
                mapDelegate.deliver(new g_2(callback));
            }
            i0.h.clear();
        }
        return mapView;
    }
}
