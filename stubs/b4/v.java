package b4;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.function.BiConsumer;

/**
 * Stand-in for the Play services last-location call, called by its obfuscated name: completes the
 * task with the device LocationManager's last known fix (GPS first, then any other provider), or null.
 */
public final class v implements BiConsumer<b3.c_2, e4.i_2<Location>> {
    public static final v A = new v();

    @Override
    public void accept(b3.c_2 client, e4.i_2<Location> source) {
        source.b(lastKnown(client.a));
    }

    private static Location lastKnown(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null)
            return null;
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null)
                return location;
            for (String provider : manager.getAllProviders()) {
                location = manager.getLastKnownLocation(provider);
                if (location != null)
                    return location;
            }
        } catch (SecurityException e) {
            // no location permission: no fix
        }
        return null;
    }
}
