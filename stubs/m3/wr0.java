package m3;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.location.LocationRequest;

import java.util.function.BiConsumer;

/**
 * Stand-in for the Play services location updates registering call, called by its obfuscated name:
 * asks the device LocationManager for updates from each of its providers but the passive one (which
 * repeats the others' fixes), on the looper of the listener's holder. Every fix the manager reports
 * is passed on; the request's timing is not applied.
 */
public final class wr0 implements BiConsumer<b3.c_2, e4.i_2<Void>> {
    public final s3.c_2 a;
    public final LocationRequest b;

    public wr0(s3.c_2 listener, LocationRequest request) {
        a = listener;
        b = request;
    }

    @Override
    public void accept(b3.c_2 client, e4.i_2<Void> source) {
        LocationManager manager = (LocationManager) client.a.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            try {
                for (String provider : manager.getAllProviders()) {
                    if (!LocationManager.PASSIVE_PROVIDER.equals(provider))
                        manager.requestLocationUpdates(provider, 0L, 0.0F, a, a.b.a.getLooper());
                }
            } catch (SecurityException e) {
                // no location permission: no updates
            }
        }
        source.b(null);
    }
}
