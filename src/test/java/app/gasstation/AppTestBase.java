/*
 * Base class for Robolectric tests of the whole app. setUpApp runs before each test and clears the
 * static station cache, the last update time and the default preferences, so no test sees another
 * test's data. A test calls grantLocation and setFix before launch, because launch runs the
 * activity's whole setup in one step. idle advances the main looper's virtual clock, while waitFor
 * polls in real time for work done on background threads.
 */
package app.gasstation;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.telbeza.gas.spain.GasActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import services.StubServices;

/** Starts the stand-in services and runs GasActivity as the launcher does, at a given fix. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final double MADRID_LATITUDE = 40.4168, MADRID_LONGITUDE = -3.7038;
    protected Application app;
    protected ActivityController<GasActivity> controller;
    protected GasActivity activity;

    @Before
    public void setUpApp() {
        StubServices.start();
        app = RuntimeEnvironment.getApplication();
        // These statics survive from one test to the next in the same JVM, so clearing them makes
        // each launch start with no cached station data.
        GasStationData.instance = null;
        GasActivity.cachedStationData = null;
        GasActivity.lastUpdateMillis = 0;
        // commit() writes synchronously, so the preferences are empty before the test stores its
        // own.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
    }

    protected void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Makes the device report a fix, as the last known one and as a new update. */
    protected void setFix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Both timestamps are set to now, so the fix counts as current.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // The fix is stored as the last known location for code that reads it once at start, and
        // sent as an update for listeners already registered, as ListDetailTest relies on when it
        // moves the fix mid-test.
        shadowOf(manager).simulateLocation(location);
    }

    protected GasActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, GasActivity.class);
        // setup() takes the activity through create, start, resume and visible, so the permission
        // and the fix must already be in place.
        controller = Robolectric.buildActivity(GasActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    /** Launches with location permission and a fix in Madrid, and waits for the stations. */
    protected GasActivity launchWithStations() {
        grantLocation();
        setFix(MADRID_LATITUDE, MADRID_LONGITUDE);
        launch();
        // 600 ms of looper time runs the delayed work posted during start before polling begins.
        idle(600);
        waitFor(() -> activity.stationData.filteredStations.size() > 0);
        return activity;
    }

    protected void idle(long millis) {
        // Advances the looper's virtual clock and runs every task due within that time, without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (background downloads post back to it). */
    protected void waitFor(BooleanSupplier condition) {
        // The 10 s limit is real time, because the downloads run on real threads that the virtual
        // clock does not drive.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not reached in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Each pass runs whatever the background threads have posted so far, which is what
            // lets the condition become true.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the condition holds runs tasks posted together with the change that
        // met it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
