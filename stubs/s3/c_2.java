package s3;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Stand-in for the Play services location updates listener, called by its obfuscated name: the
 * device LocationManager's listener, which hands each fix to the held callback as a LocationResult,
 * and the call that removes it again.
 */
public final class c_2 implements LocationListener, BiConsumer<b3.c_2, e4.i_2<Boolean>> {
    public final d a;
    public final c3.h_2<w3.a_2> b;

    public c_2(d client, c3.h_2<w3.a_2> holder) {
        a = client;
        b = holder;
    }

    @Override
    public void onLocationChanged(Location location) {
        List<Location> locations = new ArrayList<>();
        locations.add(location);
        LocationResult result = new LocationResult(locations);
        b.a(callback -> callback.a(result));
    }

    /** Removes this listener from the LocationManager and releases the callback. */
    @Override
    public void accept(b3.c_2 client, e4.i_2<Boolean> source) {
        LocationManager manager = (LocationManager) client.a.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null)
            manager.removeUpdates(this);
        b.b();
        source.b(true);
    }
}
