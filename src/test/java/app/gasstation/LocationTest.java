/*
 * Checks how the activity settles on a current location: waiting for a device fix, keeping only
 * fixes inside the accepted coordinate boxes, asking for fine location after a rationale dialog,
 * and falling back to a saved or fixed place when permission is denied or detection is off. Each
 * test sets preferences or permissions first, then launches, feeds fixes with setFix and idles or
 * waits until filtered stations arrive. Results are read from activity.currentLocation and from
 * stationData.requestQuery, the query of the download.
 */
package app.gasstation;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

/** Where the user is: device fixes, the permission request and the fallbacks. */
public class LocationTest extends AppTestBase {
    private static final String[] FINE = {ACCESS_FINE_LOCATION};

    /**
     * Both coordinates are compared within 1e-6 degrees, which is far tighter than the gap between
     * any two places these tests use.
     */
    private void assertAt(double latitude, double longitude) {
        assertEquals(latitude, activity.currentLocation.latitude, 1e-6);
        assertEquals(longitude, activity.currentLocation.longitude, 1e-6);
    }

    /**
     * The last permission request must carry code 678 and ask for fine location alone. The tests
     * below pass the same code back to onRequestPermissionsResult.
     */
    private void assertRequested() {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(678, request.requestCode);
        assertArrayEquals(FINE, request.requestedPermissions);
    }

    @Test
    public void downloadWaitsForTheFirstFixThenRunsThere() {
        grantLocation();
        launch();
        idle(600);
        assertTrue(activity.progressDialog.isShowing());
        assertEquals("Esperando la ubicación…", shadowOf(activity.progressDialog).getMessage().toString());
        // Even with permission granted, requestQuery stays null until a fix exists, so no download
        // starts at launch.
        assertNull(activity.stationData.requestQuery);
        setFix(40.45, -3.69);
        waitFor(() -> activity.stationData.filteredStations.size() > 0);
        assertAt(40.45, -3.69);
        // The query carries coordinates as whole micro-degrees: 40.45 becomes 40450000 and -3.69
        // becomes -3690000.
        assertTrue(activity.stationData.requestQuery.startsWith("latitude=40450000&longitude=-3690000&"));
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void fixesOutsideSpainGoToMadridAndUpdatesStopOnPause() {
        launchWithStations();
        setFix(48.8566, 2.3522); // Paris
        idle(100);
        // A fix outside every box is not taken: the location reads 40.4165, -3.70256 instead of
        // the reported point.
        assertAt(40.4165, -3.70256);
        setFix(43.85, -3.7); // just north of the mainland box
        idle(100);
        assertAt(40.4165, -3.70256);
        // The box corner itself is accepted, while 43.85 just beyond it was refused, so the box
        // edge counts as inside.
        setFix(43.848187112, 4.4561398914); // the mainland box's corner
        idle(100);
        assertAt(43.848187112, 4.4561398914);
        setFix(28.1, -15.43); // Las Palmas, in the Canaries box
        idle(100);
        assertAt(28.1, -15.43);
        // After pause a new fix no longer moves the location, which keeps the last fix accepted
        // before it.
        controller.pause();
        idle(100);
        setFix(41.38, 2.17);
        idle(100);
        assertAt(28.1, -15.43);
    }

    @Test
    public void rationaleDialogAsksAndAGrantGoesOn() {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        launch();
        idle(600);
        // With the rationale flag set, nothing is requested while the explanation dialog is up,
        // and the "splash" entry is still present.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNotNull(activity.n().E("splash"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("La aplicación usa tu ubicación para mostrarte las gasolineras cercanas.",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertRequested();
        grantLocation();
        setFix(40.45, -3.69);
        // Result 0 is a grant. The fix set just before becomes the location once the grant is
        // reported, and the "map" entry then appears.
        activity.onRequestPermissionsResult(678, FINE, new int[] {0});
        idle(600);
        waitFor(() -> activity.stationData.filteredStations.size() > 0);
        assertAt(40.45, -3.69);
        assertNotNull(activity.n().E("map"));
    }

    @Test
    public void denialUsesTheSavedPlace() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("location_latitude", 40300000).putInt("location_longitude", -3730000).commit();
        launch();
        idle(600);
        assertRequested();
        setFix(40.45, -3.69);
        // A denial (-1) ignores the device fix of 40.45, -3.69, and the saved place drives both
        // currentLocation and the query.
        activity.onRequestPermissionsResult(678, FINE, new int[] {-1});
        waitFor(() -> activity.stationData.filteredStations.size() > 0);
        assertAt(40.3, -3.73);
        assertTrue(activity.stationData.requestQuery.startsWith("latitude=40300000&longitude=-3730000&"));
    }

    @Test
    public void detectionOffIgnoresTheDeviceAndUsesMadrid() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("detect_location", false).commit();
        grantLocation();
        setFix(40.45, -3.69);
        launch();
        idle(600);
        setFix(40.46, -3.68);
        waitFor(() -> activity.stationData.filteredStations.size() > 0);
        // With detection off, neither the fix set before launch nor the one after counts. The
        // location is 40.416775, -3.70379, a different point from the 40.4165, -3.70256 used for
        // fixes outside the boxes.
        assertAt(40.416775, -3.70379);
        assertTrue(activity.stationData.requestQuery.startsWith("latitude=40416775&longitude=-3703790&"));
    }
}
