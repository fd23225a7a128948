/*
 * Completion listener that passes the Location from task.h() on to updateLocation of the tracker's
 * GasActivity.
 */
package app.gasstation;

import android.location.Location;

public final class LastLocationListener implements e4.d {
    public final LocationTracker tracker;

    public LastLocationListener(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void c(e4.h_2 task) {
        tracker.activity.updateLocation((Location) task.h());
    }
}
