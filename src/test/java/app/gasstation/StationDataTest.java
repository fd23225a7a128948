/*
 * Follows the station download from the user's place through filtering, display, caching and
 * repeat downloads. The first test compares the stored response with the visible markers and list
 * after brand, public-access and age filters and a discount. It then checks the refresh row and
 * the 30-minute rule for downloading on resume. The second test starts a fresh process with the
 * stations port pointed at a closed socket, which shows cached stations and then the error dialog.
 */
package app.gasstation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.e;
import com.telbeza.gas.spain.GasActivity;
import com.telbeza.gas.spain.R;

import org.json.JSONArray;
import org.junit.Test;

import java.net.ServerSocket;
import java.util.List;

/** The stations around the user, downloaded, filtered, shown, cached and downloaded again. */
public class StationDataTest extends AppTestBase {

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private List<e> markers() {
        return ((GasMapFragment) activity.n().E("map")).map.a.markers;
    }

    @Test
    public void stationsAroundTheUser() throws Exception {
        // 14 stations within 7 km of Sol: 2 SHELL (brand 3) off, EMT not public, AVIA 10 days old
        prefs().edit().putString("distance", "7").putBoolean("preferences_brand_3", false)
                .putString("hide_outdated", "7").putString("discounts",
                        "[{type:1,percentage:0,cents:10,percentage_before_cents:true}]").commit();
        launchWithStations();
        idle(600);
        // The stored answer lacks only the two stations of the disabled brand: 14 - 2 = 12.
        // Dropping EMT (not public) and AVIA (older than the 7-day limit) then leaves 10 markers.
        JSONArray answer = new JSONArray(prefs().getString("response_text", ""));
        assertEquals(12, answer.length());
        // The place is saved in micro-degrees, so 40416800 stands for 40.4168.
        assertEquals(40416800, prefs().getInt("location_latitude", 0));
        assertEquals(10, markers().size());
        for (e marker : markers())
            assertFalse(marker.title, marker.title.matches("SHELL|EMT.*|AVIA"));

        activity.sidebar.s0(2); // price list: REPSOL 1.444 less 10 cents comes first
        idle(1000);
        StationListFragment list = (StationListFragment) activity.n().E("list");
        assertEquals(10, list.adapter.getCount());
        View row = list.adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("REPSOL", ((TextView) row.findViewById(R.id.Name)).getText().toString());
        // The type-1 discount takes 10 cents off: 1.444 - 0.10 = 1.344, shown with three decimals.
        assertEquals("1.344", ((TextView) row.findViewById(R.id.Price)).getText().toString());

        ProgressDialog before = activity.progressDialog;
        prefs().edit().remove("response_text").commit();
        activity.sidebar.s0(8); // refresh row
        waitFor(() -> prefs().contains("response_text"));
        // The refresh creates a new progress dialog with the loading text, and that dialog is
        // closed once the answer is stored.
        assertNotSame(before, activity.progressDialog);
        assertEquals(app.getText(R.string.loading), shadowOf(activity.progressDialog).getMessage());
        assertFalse(activity.progressDialog.isShowing());

        long last = GasActivity.lastUpdateMillis;
        controller.pause().resume(); // within 30 minutes: no download
        idle(600);
        assertEquals(last, GasActivity.lastUpdateMillis);
        // Moving the last update back 31 minutes puts it past the 30-minute limit, so the next
        // resume downloads and stores a response again.
        GasActivity.lastUpdateMillis -= 31 * 60000;
        prefs().edit().remove("response_text").commit();
        controller.pause().resume();
        idle(600);
        waitFor(() -> prefs().contains("response_text"));
    }

    @Test
    public void nextStartShowsCacheAndFailedDownloadShowsError() throws Exception {
        launchWithStations();
        controller.pause().stop().destroy();
        // Clearing the singleton and the last-update time makes the next launch behave like a new
        // process that reads what the earlier run cached.
        GasStationData.instance = null; // a new process
        GasActivity.lastUpdateMillis = 0;
        String port = System.getProperty("services.port.stations");
        // Binding port 0 yields a free port. Closing it straight away leaves a port where nothing
        // listens, so the download fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("services.port.stations", "" + closed.getLocalPort());
        }
        try {
            launch();
            // The 34 cached stations are present right at launch, before any download is
            // attempted.
            assertEquals(34, activity.stationData.filteredStations.size());
            idle(600);
            waitFor(() -> activity.errorDialog != null && activity.errorDialog.isShowing());
            assertEquals(app.getString(R.string.error_data),
                    shadowOf(activity.errorDialog).getMessage().toString());
            assertFalse(activity.progressDialog.isShowing());
            assertEquals(34, markers().size());
        } finally {
            // The original port is restored even when an assertion fails, so later tests still
            // reach the stations service.
            System.setProperty("services.port.stations", port);
        }
    }
}
