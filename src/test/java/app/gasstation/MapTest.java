/*
 * Drives the map screen with native graphics so that marker bitmaps can be read pixel by pixel.
 * map() reaches the map object behind the map fragment, pixel renders a resource on its own for
 * comparison, and hasTextPixel scans the price band above the brand icon. The tests check marker
 * pins and price colours, the map type, camera moves after a fix and after button clicks, the
 * marker-to-detail round trip, and the polyline of a route.
 */
package app.gasstation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.e;
import com.telbeza.gas.spain.GasActivity;
import com.telbeza.gas.spain.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import x3.MapDelegate;

/** The map screen. Density is 1, so a marker is a 32x48 px bitmap, its brand icon at y 11..43. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest extends AppTestBase {
    /**
     * The fragment is looked up again on every call, so the helper follows a map fragment that was
     * replaced after navigation.
     */
    MapDelegate map() {
        return ((GasMapFragment) activity.n().E("map")).map.a;
    }

    /** Pixel (x, y) of a drawable drawn w x h. */
    int pixel(int res, int w, int h, int x, int y) {
        // Renders the drawable on its own into a fresh ARGB bitmap of the size the marker uses, so
        // that one pixel can be compared with the same spot in a marker icon.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Drawable d = app.getDrawable(res);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    void assertCamera(double lat, double lon, float zoom) {
        LatLng c = map().cameraTarget;
        assertEquals(lat, c.latitude, 1e-6);
        assertEquals(lon, c.longitude, 1e-6);
        assertEquals(zoom, map().cameraZoom, 0);
    }

    @Test
    public void mapShowsPricedStationsMovesAndOpensDetail() {
        launchWithStations();
        idle(500);
        assertEquals(app.getString(R.string.map), activity.menuButtonText.getText().toString());
        assertEquals(1, map().mapType);
        assertNull(map().polyline);
        GasStationData d = activity.stationData;
        // Each of the 34 filtered stations gets one marker, in the same order, which lets index i
        // pair a marker with its station below.
        assertEquals(34, map().markers.size());
        // gasoil from 1.369 to 1.55: thirds end at 1.4293 and 1.4897
        int cheap = 0, medium = 0, expensive = 0;
        for (int i = 0; i < 34; i++) {
            e m = map().markers.get(i);
            GasStation s = d.filteredStations.get(i);
            assertEquals(s.name, m.title);
            assertEquals(s.location.latitude, m.position.latitude, 1e-9);
            double p = d.getFuelPrice(s);
            // The bands split the gasoil range into thirds: (1.55 - 1.369) / 3 = 0.0603, giving
            // bounds 1.369 + 0.0603 and 1.369 + 2 * 0.0603. For example, MEROIL at 1.369 gets the
            // cheap pin and GALP at 1.55 the expensive one.
            int pin = p < 1.4293 ? R.drawable.marker_cheap : p < 1.4897 ? R.drawable.marker_medium
                    : R.drawable.marker_expensive;
            cheap += pin == R.drawable.marker_cheap ? 1 : 0;
            expensive += pin == R.drawable.marker_expensive ? 1 : 0;
            // Pixel (16, 45) lies below the brand icon's rows 11..43, so it shows only the pin and
            // must match the pin drawn alone.
            assertEquals(s.name, pixel(pin, 32, 48, 16, 45), m.icon.getPixel(16, 45));
            // The brand icon is drawn 32x32 starting at row 11, so its centre (16, 16) lands at
            // (16, 27) in the marker.
            assertEquals(s.name, pixel(androidx.appcompat.widget.BrandIcons.drawableId(s.brand), 32, 32, 16, 16),
                    m.icon.getPixel(16, 27));
        }
        // Marker 32 is MEROIL, the cheapest station, and its price band must contain white text.
        assertTrue(hasTextPixel(map().markers.get(32).icon, 0xFFFFFFFF));
        // Exactly one station falls in the cheap band and fifteen fall in the expensive one.
        assertEquals(1, cheap);
        assertEquals(15, expensive);
        assertCamera(MADRID_LATITUDE, MADRID_LONGITUDE, 13);
        // The cheapest button centres on the lowest-priced station and keeps zoom 13. The
        // my-location button returns the camera to the start point.
        activity.findViewById(R.id.CheapestButton).performClick();
        assertCamera(40.243028, -3.700017, 13); // MEROIL, 1.369
        activity.findViewById(R.id.MyLocationButton).performClick();
        assertCamera(MADRID_LATITUDE, MADRID_LONGITUDE, 13);

        e meroil = map().markers.get(32);
        assertEquals("MEROIL", meroil.title);
        map().clickMarker(meroil);
        idle(500);
        // Clicking a marker opens the detail pager on that same station and hides both map
        // buttons.
        GasStationDetailPagerFragment detail = (GasStationDetailPagerFragment) activity.n().D(R.id.Fragment);
        assertEquals("MEROIL", detail.pager.detailFragment.station.name);
        assertEquals(app.getString(R.string.detail), activity.menuButtonText.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.CheapestButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.MyLocationButton).getVisibility());
        // Leaving the detail through its map button brings back the map fragment with both buttons
        // visible and again 34 markers.
        detail.pager.detailFragment.rootView.findViewById(R.id.MapButtonLayoutV).performClick();
        idle(500);
        assertTrue(activity.n().D(R.id.Fragment) instanceof GasMapFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.CheapestButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.MyLocationButton).getVisibility());
        assertEquals(7, activity.n().D(R.id.Fragment).q);
        assertEquals(34, map().markers.size());
    }

    /** Whether the price band above the brand icon has a pixel of about this colour. */
    static boolean hasTextPixel(Bitmap b, int colour) {
        // Only rows 0..10 are scanned, the band above the brand icon. For each pixel, the absolute
        // differences of its four 8-bit channels against colour are summed, and a sum under 8
        // counts as a match. For example, 0xFFFEFEFE against white differs by 1 in three channels,
        // so the sum is 3.
        for (int y = 0; y < 11; y++)
            for (int x = 0; x < 32; x++) {
                int p = b.getPixel(x, y), diff = 0;
                for (int shift = 0; shift < 32; shift += 8)
                    diff += Math.abs((p >>> shift & 255) - (colour >>> shift & 255));
                if (diff < 8) return true;
            }
        return false;
    }

    @Test
    public void classicMarkersColourThePriceAndSatelliteSwitchesType() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("new_markers", false)
                .putBoolean("satellite", true).commit();
        launchWithStations();
        idle(500);
        // Satellite set in preferences gives map type 2, where the default test sees 1.
        assertEquals(2, map().mapType);
        for (e m : map().markers)
            assertEquals(pixel(R.drawable.marker, 32, 48, 16, 45), m.icon.getPixel(16, 45));
        assertTrue(hasTextPixel(map().markers.get(32).icon, 0xFF008800)); // MEROIL 1.369: green
        assertTrue(hasTextPixel(map().markers.get(18).icon, 0xFFCC0000)); // GALP 1.55: red
    }

    @Test
    public void cameraWaitsForTheFirstFix() {
        grantLocation();
        launch();
        idle(1000);
        // Before any fix the camera shows 40.416691, -3.700345 at zoom 5. The first fix then moves
        // it to the fix at zoom 13.
        assertCamera(40.416691, -3.700345, 5); // the first view, no location yet
        setFix(40.45, -3.69);
        waitFor(() -> map().markers.size() > 0);
        assertCamera(40.45, -3.69, 13);
    }

    @Test
    public void routeMapIsTitledRouteAndStartsAtTheRouteStart() {
        launchWithStations();
        // Row 5 opens the route fragment. Both end points are set directly instead of typed, and
        // both lie on longitude -3.70.
        activity.sidebar.s0(5);
        idle(500);
        RouteFragment route = (RouteFragment) activity.n().D(R.id.Fragment);
        route.fromAddress.latitude = 40.30;
        route.fromAddress.longitude = -3.70;
        route.toAddress.latitude = 40.55;
        route.toAddress.longitude = -3.70;
        route.view.findViewById(R.id.SearchButtonLayout).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent is run as a new activity, which shows the route map. Its camera
        // begins at the route's start point.
        activity = Robolectric.buildActivity(GasActivity.class, intent).setup().get();
        idle(1000);
        assertEquals(app.getString(R.string.dashboard_route), activity.menuButtonText.getText().toString());
        assertEquals(7, map().polyline.q.size()); // 27.8 km, a point every 5 km
        assertCamera(40.30, -3.70, 13);
    }
}
