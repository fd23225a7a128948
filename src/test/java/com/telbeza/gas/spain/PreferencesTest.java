/*
 * Drives the preference screens and checks that each setting reaches the main activity once it
 * resumes: markers, station rows, window flags, request query and stored location. The static
 * helpers open a screen from an activity's next started intent, tap preference rows and answer
 * their dialogs. They also let the main looper run for a short fixed time after each step.
 * DiscountsTest reuses them. Each test launches with stations, opens preferences (which pauses
 * GasActivity), changes settings and returns with back(), which finishes the screens and resumes
 * the controller.
 */
package com.telbeza.gas.spain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import app.gasstation.*;

import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.regex.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

public class PreferencesTest extends AppTestBase {

    /** Sidebar row 7, GasActivity paused under the started screen. */
    static PreferencesActivity preferences(ActivityController<GasActivity> c) {
        c.get().sidebar.s0(7);
        c.pause();
        return start(c.get(), PreferencesActivity.class);
    }

    static <T extends Activity> T start(Activity from, Class<T> type) {
        // Fails with a NullPointerException when nothing was started and an assertion when a
        // different activity was.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Taps a preference's row; then picks or types value in the dialog it opens. */
    static void set(PreferenceActivity p, String key, String value) {
        Preference pref = p.findPreference(key);
        ListView l = p.getListView();
        for (int k = 0; k < l.getCount(); k++)
            if (l.getItemAtPosition(k) == pref) l.performItemClick(null, k, k);
        settle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // A null value only opens or toggles; the dialog fetched above may then be an older one
        // and is left unused.
        if (value == null) return;
        if (pref instanceof EditTextPreference) {
            ((EditTextPreference) pref).getEditText().setText(value);
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else
            click(d.getListView(), value);
        settle();
    }

    static void settle() {
        // Advances the main looper by 200 ms, so posted and delayed UI work within that span runs.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    static void button(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        settle();
    }

    static void click(AdapterView<?> l, String text) {
        for (int k = 0; k < l.getCount(); k++)
            if (text.equals(l.getItemAtPosition(k).toString())) l.performItemClick(null, k, k);
    }

    /** Clicks the clickable view holding a text (flags 1) or a content description (2). */
    static void tap(Activity a, String text, int flags) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, flags);
        // Throws IndexOutOfBoundsException when no view matches.
        View v = found.get(0);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    void back(Activity... screens) {
        for (Activity s : screens) s.finish();
        controller.resume();
        // 600 ms lets the resumed activity reapply settings before assertions.
        idle(600);
    }

    List<com.google.android.gms.maps.model.e> markers() {
        return ((GasMapFragment) activity.n().E("map")).map.a.markers;
    }

    @Test
    public void fuelTankConsumptionAndFiltersApplyOnReturn() {
        launchWithStations();
        PreferencesActivity p = preferences(controller);
        set(p, "combustible", "Gasolina 95");
        set(p, "tank_capacity", "40");
        set(p, "consumption", "5,5");
        set(p, "public_only", null);
        set(p, "only_with_price", null);
        set(p, "hide_outdated", "Más de 1 semana");
        back(p);
        // 34 + the two "R" - EMT (no gas95 price) - the ones 10 and 45 days old
        assertEquals(33, markers().size());
        activity.sidebar.s0(2);
        idle(600);
        StationListFragment l = (StationListFragment) activity.n().E("list");
        View row = l.adapter.getView(0, null, null);
        GasStation g = activity.stationData.getStation(0);
        // With Gasolina 95 chosen, rows are expected to show priceFuel0.
        double p0 = g.priceFuel0;
        assertEquals(util.Formatter.formatPrice(p0), text(row, R.id.Price));
        // Saving is a full 40 L tank at the highest price minus this price. Example: maxPrice 1.60
        // and p0 1.50 give 4.0.
        assertEquals("Ahorro: " + util.Formatter.formatDecimal(40 * (activity.stationData.maxPrice - p0)) + " €",
                text(row, R.id.Saving));
        // Trip cost is price times distance times 5.5 L per 100 km. Example: 1.50 at 10 km gives
        // 0.825.
        assertEquals("Viaje: " + util.Formatter.formatDecimal(p0 * g.distance * 5.5 / 100) + " €",
                text(row, R.id.Travelling));
    }

    @Test
    public void distanceDetectionAndUpdateOnLoadApplyOnReturn() {
        launchWithStations();
        PreferencesActivity p = preferences(controller);
        set(p, "distance", "5 km");
        set(p, "detect_location", null);
        // A fix is set after detection was toggled; the location is then expected to stay at
        // Madrid.
        setFix(41.38, 2.17);
        // 1860000 ms is 31 minutes, which ages the last update so the resume is expected to
        // reload.
        GasActivity.lastUpdateMillis -= 1860000;
        back(p);
        waitFor(() -> markers().size() < 34);
        assertEquals(MADRID_LATITUDE, activity.stationData.location.latitude, 1e-6);
        for (GasStation g : activity.stationData.filteredStations)
            assertTrue(g.distance <= 5);
        int near = markers().size();
        assertTrue(near > 0);

        p = preferences(controller);
        set(p, "update_onload", null);
        set(p, "distance", "20 km");
        GasActivity.lastUpdateMillis -= 1860000;
        back(p);
        idle(1000);
        // With update_onload toggled, the 20 km change must not reload: markers stay, and the
        // query still asks for 5 km.
        assertEquals(near, markers().size());
        assertTrue(activity.stationData.requestQuery.contains("distance=5&"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void displaySettingsApplyOnReturnAndStartScreenAtNextStart() {
        launchWithStations();
        Bitmap before = markers().get(0).icon;
        PreferencesActivity p = preferences(controller);
        set(p, "start_in", "Lista por precio");
        set(p, "fullscreen", null);
        set(p, "satellite", null);
        set(p, "new_markers", null);
        back(p);
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(2, ((GasMapFragment) activity.n().E("map")).map.a.mapType);
        assertFalse(before.sameAs(markers().get(0).icon));

        // The start screen is only checked after a fresh launch.
        controller.pause().stop().destroy();
        launch();
        idle(600);
        assertNotNull(activity.n().E("list"));
        assertEquals(app.getString(R.string.dashboard_list_price), activity.menuButtonText.getText().toString());
    }

    @Test
    public void untickedBrandsAreExcludedFromTheNextDownload() {
        launchWithStations();
        PreferencesActivity p = preferences(controller);
        set(p, "brands", null);
        BrandsActivity b = start(p, BrandsActivity.class);
        set(b, "preferences_brand_1", null);
        set(b, "preferences_brand_2", null);
        back(b, p);
        activity.sidebar.s0(8);
        // Waits for a download whose query excludes brands 1 and 2 and for the markers to shrink.
        waitFor(() -> activity.stationData.requestQuery.contains("excludedTypes=1,2") && markers().size() < 34);
        assertEquals(22, markers().size());
        for (GasStation g : activity.stationData.filteredStations)
            assertTrue(g.brand != 1 && g.brand != 2);
    }

    @Test
    public void addressSearchListsPlacesAndStoresTheConfirmedOne() {
        launchWithStations();
        PreferencesActivity p = preferences(controller);
        set(p, "search_address", null);
        SearchAddressActivity s = start(p, SearchAddressActivity.class);
        AutoCompleteTextView t = s.findViewById(R.id.Address);
        t.setText("Plaza Mayor");
        waitFor(() -> t.getAdapter().getCount() == 2);
        assertEquals("Plaza Mayor, Salamanca, Castilla y León", t.getAdapter().getItem(1));
        tap(s, s.getString(R.string.search_set_location), 1);
        // Confirming before choosing a suggestion shows the address error.
        assertEquals(s.getString(R.string.address_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        button(AlertDialog.BUTTON_POSITIVE);

        t.showDropDown();
        settle();
        t.setListSelection(1);
        settle();
        // Picks the second suggestion and puts it into the field.
        t.performCompletion();
        tap(s, s.getString(R.string.search_set_location), 1);
        button(AlertDialog.BUTTON_POSITIVE);
        assertTrue(s.isFinishing());
        back(p);
        // Storing a confirmed address turns location detection off.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("detect_location", true));
        assertEquals(40.96502, activity.stationData.location.latitude, 1e-6);
        assertEquals(-5.66406, activity.stationData.location.longitude, 1e-6);
    }

    @Test
    public void aboutShowsTheAssetPageAndOpensLinksOutside() throws Exception {
        launchWithStations();
        PreferencesActivity p = preferences(controller);
        set(p, "about", null);
        AboutActivity a = start(p, AboutActivity.class);
        WebView w = a.findViewById(R.id.WebView);
        assertEquals("file:///android_asset/about.html", shadowOf(w).getLastLoadedUrl());
        // Uses the first href in the asset page as the link to follow.
        Matcher m = Pattern.compile("href=\"([^\"]+)").matcher(new String(app.getAssets().open("about.html").readAllBytes()));
        assertTrue(m.find());
        // True means the web view does not load the link itself; the app starts an ACTION_VIEW
        // intent for it.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, m.group(1)));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(m.group(1), i.getDataString());
    }
}
