/*
 * Exercises the route screen: typing addresses into suggestion fields, picking or editing
 * suggestions, choosing threshold, route type and tolls, and running the search. A search either
 * starts a new activity carrying the route extra, which then shows the polyline and the stations
 * along it, or starts nothing and shows the error dialog. openRoute must run first in each test,
 * because the field, type and searchError helpers read the fragment it stores.
 */
package app.gasstation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.inputmethod.CompletionInfo;
import android.widget.*;

import com.google.android.gms.maps.model.LatLng;
import com.telbeza.gas.spain.*;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RouteTest extends AppTestBase {
    /**
     * Set by openRoute; it is null until that has run.
     */
    private RouteFragment route;

    private void openRoute() {
        launchWithStations();
        activity.sidebar.s0(5);
        idle(500);
        // The fragment is looked up under "route" after sidebar row 5 has been chosen.
        route = (RouteFragment) activity.n().E("route");
    }

    private AutoCompleteTextView field(int id) {
        return route.view.findViewById(id);
    }

    /** Types into a field and waits for the background filter to publish its suggestions. */
    private void type(int id, String text) {
        // A one-element array lets the anonymous observer set a flag the waitFor lambda can read,
        // since captured locals must be effectively final.
        boolean[] done = {false};
        DataSetObserver o = new DataSetObserver() {
            public void onChanged() { done[0] = true; }
        };
        // Registering before setText means the first change the filter publishes is caught.
        // Unregistering afterwards stops this observer from firing on later typing.
        field(id).getAdapter().registerDataSetObserver(o);
        field(id).setText(text);
        waitFor(() -> done[0]);
        field(id).getAdapter().unregisterDataSetObserver(o);
    }

    private String searchError() {
        route.view.findViewById(R.id.SearchButtonLayout).performClick();
        // Waits until the error dialog shows, then checks that no activity was started, so a
        // failed search never opens route mode.
        waitFor(() -> activity.errorDialog != null && activity.errorDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        return shadowOf(activity.errorDialog).getMessage().toString();
    }

    @Test
    public void searchOpensRouteMode() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("preferences_brand_22", false).commit();
        openRoute();
        assertEquals("Ruta", activity.menuButtonText.getText().toString());
        ((CheckBox) route.view.findViewById(R.id.FromMyLocation)).performClick();
        idle(10);
        assertFalse(field(R.id.From).isEnabled());
        assertEquals(Color.LTGRAY, field(R.id.From).getCurrentTextColor());
        // A resolved address turns the field's text green, where an unresolved one shows red.
        type(R.id.To, "toledo");
        assertEquals("Plaza de Zocodover, Toledo, Castilla-La Mancha", route.toAddress.getItem(0));
        assertEquals(app.getColor(R.color.green), field(R.id.To).getCurrentTextColor());
        // Threshold selection 2 reads "Hasta 5 km" and becomes treshold=5 in the query. Route type
        // 1 becomes routeType=shortest, and the ticked AvoidTolls adds avoidTolls=1.
        route.thresholdSpinner.setSelection(2);
        route.routeTypeSpinner.setSelection(1);
        assertEquals("Hasta 5 km", route.thresholdSpinner.getSelectedItem());
        assertEquals("La más corta", route.routeTypeSpinner.getSelectedItem());
        route.view.findViewById(R.id.AvoidTolls).performClick();
        route.view.findViewById(R.id.SearchButtonLayout).performClick();
        // The start is the current location 40.4168, -3.7038 written with four decimals. The end
        // is the coordinate of the first Toledo suggestion.
        assertTrue(route.fetcher.requestQuery, route.fetcher.requestQuery.startsWith("fromLatitude=40.4168&fromLongitude=-3.7038"
                + "&toLatitude=39.8587&toLongitude=-4.0228&avoidTolls=1&treshold=5&routeType=shortest"));
        // Turning off preferences_brand_22 sends brand 22 as excludedTypes, and no station of
        // brand 22 appears in the routed result below.
        assertTrue(route.fetcher.requestQuery.contains("&excludedTypes=22"));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("Calculando la ruta…", shadowOf(activity.progressDialog).getMessage().toString());
        // The progress dialog carries the route message, and it is closed once the next activity
        // has been started.
        assertFalse(activity.progressDialog.isShowing());

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("route", false));
        // The routed activity is built from the started intent, whose route extra is true.
        GasActivity routed = Robolectric.buildActivity(GasActivity.class, intent).setup().get();
        idle(600);
        assertTrue(routed.routeMode);
        GasMapFragment map = (GasMapFragment) routed.n().E("map");
        List<LatLng> line = map.map.a.polyline.q;
        assertEquals(40.4168, line.get(0).latitude, 1e-6);
        assertEquals(-4.0228, line.get(line.size() - 1).longitude, 1e-6);
        int stations = routed.stationData.filteredStations.size();
        // Between one and 35 stations remain, and each has its own marker on the route map.
        assertTrue(stations > 0 && stations < 36);
        assertEquals(stations, map.map.a.markers.size());
        for (GasStation s : routed.stationData.filteredStations)
            assertNotEquals(22, s.brand);
        ListView rows = routed.sidebar.view.findViewById(android.R.id.list);
        List<String> texts = new ArrayList<>();
        // The rows at positions 1, 2, 3, 5 and 6 are read. The route-mode menu ends with "Salir de
        // la ruta" at position 6.
        for (int i : new int[]{1, 2, 3, 5, 6})
            texts.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.SidebarText)).getText().toString());
        assertEquals(List.of("Ruta", "Por precio", "Por distancia", "Preferencias", "Salir de la ruta"), texts);
    }

    @Test
    public void pickedSuggestionResolvesUntilEdited() throws Exception {
        openRoute();
        AutoCompleteTextView from = field(R.id.From);
        // Seven suggestions match "plaza". The text stays red because nothing has been picked yet.
        type(R.id.From, "plaza");
        assertEquals(7, route.fromAddress.getCount());
        assertEquals("Plaza Mayor, Madrid, Comunidad de Madrid", route.fromAddress.getItem(0));
        assertEquals(Color.RED, from.getCurrentTextColor());
        // Robolectric keeps the window GONE, so the widget never opens its list itself
        from.showDropDown();
        idle(10);
        // Committing the completion at position 1 picks the second suggestion, which fills the
        // field and turns it green.
        from.onCommitCompletion(new CompletionInfo(1, 1, null));
        idle(10);
        assertEquals("Plaza de Castilla, Madrid, Comunidad de Madrid", from.getText().toString());
        assertEquals(app.getColor(R.color.green), from.getCurrentTextColor());
        // The To field is still empty at this point, so the search fails with address_error.
        assertEquals(app.getString(R.string.address_error), searchError());

        type(R.id.To, "atocha");
        // Typing "atocha" resolves To at once to the first suggestion's coordinates.
        assertEquals(40.406749, route.toAddress.latitude, 1e-9);
        // Robolectric filters on the UI thread; here the worker's part runs alone, then the UI's
        from.setText("plaza de", false);
        Filter filter = route.fromAddress.getFilter();
        // performFiltering and publishResults are protected, so they are found through the
        // filter's runtime class and made accessible. publishResults is matched using
        // performFiltering's return type.
        Method perform = filter.getClass().getMethod("performFiltering", CharSequence.class);
        Method publish = filter.getClass().getMethod("publishResults", CharSequence.class, perform.getReturnType());
        perform.setAccessible(true);
        publish.setAccessible(true);
        Object results = perform.invoke(filter, "plaza de");
        // After only the worker part, the adapter still shows the old list, with item 1 being
        // Plaza de Castilla. publishResults then replaces the list, and item 1 becomes the Getafe
        // entry.
        assertEquals("Plaza de Castilla, Madrid, Comunidad de Madrid", route.fromAddress.getItem(1));
        publish.invoke(filter, "plaza de", results);
        assertEquals("Plaza de España, Getafe, Comunidad de Madrid", route.fromAddress.getItem(1));
        type(R.id.From, "plaza de");
        // Editing the text drops the earlier pick: the field turns red and the search fails again.
        assertEquals(Color.RED, from.getCurrentTextColor());
        assertEquals(app.getString(R.string.address_error), searchError());
        ((CheckBox) route.view.findViewById(R.id.FromMyLocation)).performClick();
        ((CheckBox) route.view.findViewById(R.id.FromMyLocation)).performClick();
        idle(10);
        // Unticking the box re-enables From but does not bring back a pick, so the text stays red.
        assertTrue(from.isEnabled());
        assertEquals(Color.RED, from.getCurrentTextColor());
    }

    @Test
    public void routeWithoutStationsShowsRouteError() {
        openRoute();
        // Both addresses resolve, yet the route between them has no stations, which gives
        // route_error rather than address_error.
        type(R.id.From, "guggenheim");
        type(R.id.To, "concha");
        assertEquals(app.getString(R.string.route_error), searchError());
    }

    @Test
    public void searchLeftBeforeItEndsOpensNothing() throws Exception {
        openRoute();
        ((CheckBox) route.view.findViewById(R.id.FromMyLocation)).performClick();
        type(R.id.To, "toledo");
        route.view.findViewById(R.id.SearchButtonLayout).performClick();
        // Switching to sidebar row 1 happens while the search is still running. The test waits for
        // the fetcher to hold stations, then sleeps and idles so any late result is handled, and
        // finally checks that no activity was started and the map title stays.
        activity.sidebar.s0(1);
        waitFor(() -> !route.fetcher.allStations.isEmpty());
        Thread.sleep(100);
        idle(10);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Mapa", activity.menuButtonText.getText().toString());
    }
}
