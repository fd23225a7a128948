/*
 * Holds the location request settings, a location client built for the activity, and a callback
 * that forwards location updates to that activity. The constructor builds a request and then
 * overwrites several of its fields.
 */
package app.gasstation;

import android.location.Location;
import android.os.WorkSource;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.telbeza.gas.spain.GasActivity;

public final class LocationTracker {
    public GasActivity activity;
    public s3.d client;
    public LocationRequest request;

    public LocationTracker(GasActivity activity) {
        this.activity = activity;

        request = new LocationRequest(102, 3600000L, 600000L, 0L, Long.MAX_VALUE, Long.MAX_VALUE,
                Integer.MAX_VALUE, 0.0F, true, 3600000L, 0, 0, null, false, new WorkSource(), null);
        request.q = 102;
        long interval = request.r;
        // With the constructor values r is 3600000 and s is 600000, which equals r / 6, so s
        // becomes 1666; y also equals r, so it becomes 10000. Both r and s are then set to 10000.
        if (request.s == interval / 6L)
            request.s = 1666L;
        if (request.y == interval)
            request.y = 10000L;
        request.r = 10000L;
        request.s = 10000L;

        client = new s3.d(activity);
    }

    public w3.a_2 locationCallback = new w3.a_2() {
        @Override
        public void a(LocationResult locationResult) {
            // Only the last location in a batch is forwarded; an empty batch forwards null.
            activity.updateLocation(locationResult.q.size() != 0 ? (Location) locationResult.q.get(locationResult.q.size() - 1) : null);
        }
    };
}
