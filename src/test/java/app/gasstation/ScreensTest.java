/*
 * Covers navigation in the main activity: opening and closing the drawer with the menu button or
 * menu key, sidebar rows that switch screens, start preferences or refresh, the shorter route-mode
 * sidebar, the fuel spinner, and the back key stepping out of the detail. row(position) selects a
 * sidebar row and returns the title text. It also asserts that each choice closes the drawer.
 */
package app.gasstation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telbeza.gas.spain.GasActivity;
import com.telbeza.gas.spain.PreferencesActivity;
import com.telbeza.gas.spain.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends AppTestBase {

    private boolean drawerOpen() {
        // The drawer counts as open only when it is VISIBLE; both INVISIBLE and GONE read as
        // closed.
        return activity.findViewById(R.id.Drawer).getVisibility() == View.VISIBLE;
    }

    private void key(int code) {
        // A down event followed by an up event makes one full key press, and the idle afterwards
        // lets the handlers run.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle(10);
    }

    private String row(int position) {
        activity.sidebar.s0(position);
        idle(10);
        assertFalse(drawerOpen());
        return activity.menuButtonText.getText().toString();
    }

    private ListView list(int id) {
        return activity.findViewById(id).findViewById(android.R.id.list);
    }

    @Test
    public void drawerToggles() {
        launchWithStations();
        activity.menuButtonLayout.performClick();
        assertTrue(drawerOpen());
        // While the drawer is open, the buttons layer is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.buttons.getVisibility());
        key(KeyEvent.KEYCODE_MENU);
        assertFalse(drawerOpen());
        key(KeyEvent.KEYCODE_MENU);
        assertTrue(drawerOpen());
        // Back with the drawer open only closes the drawer; the activity keeps running and the
        // title stays "Mapa".
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(drawerOpen());
        assertFalse(activity.isFinishing());
        assertEquals("Mapa", activity.menuButtonText.getText().toString());
    }

    @Test
    public void sidebarRows() {
        launchWithStations();
        assertEquals("Por precio", row(2));
        ListView rows = list(R.id.Drawer);
        int red = activity.getColor(R.color.maincolor_dark);
        // The selected row's text uses maincolor_dark. Once another row is picked, row 2 loses
        // that colour.
        assertEquals(red, ((TextView) rows.getChildAt(2).findViewById(R.id.SidebarText)).getCurrentTextColor());
        assertEquals("Por distancia", row(3));
        assertNotEquals(red, ((TextView) rows.getChildAt(2).findViewById(R.id.SidebarText)).getCurrentTextColor());
        assertEquals("Favoritas", row(4));
        assertEquals("Ruta", row(5));
        assertEquals("Mapa", row(1));
        row(7);
        assertEquals(PreferencesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Clearing the stations and choosing row 8 must fill them again, which shows that this row
        // downloads anew.
        activity.stationData.filteredStations.clear();
        row(8);
        waitFor(() -> activity.stationData.filteredStations.size() > 0);
    }

    @Test
    public void routeModeRows() {
        // A fresh GasStationData with routeMode set is placed in the static cache, and the intent
        // carries the route extra, so the activity comes up in route mode without any search.
        GasActivity.cachedStationData = new GasStationData(app);
        GasActivity.cachedStationData.routeMode = true;
        grantLocation();
        activity = Robolectric.buildActivity(GasActivity.class,
                new Intent(app, GasActivity.class).putExtra("route", true)).setup().get();
        // Route mode shows 7 rows, so preferences moves to 5 and row 6 finishes the activity.
        assertEquals(7, list(R.id.Drawer).getAdapter().getCount());
        assertEquals("Por precio", row(2));
        row(5);
        assertEquals(PreferencesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(6);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fuelSpinner() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("only_with_price", true)
                .putString("start_in", "price").commit();
        launchWithStations();
        int all = list(R.id.Fragment).getAdapter().getCount();
        activity.toggleDrawer();
        ((Spinner) list(R.id.Drawer).getChildAt(0).findViewById(R.id.spinner)).setSelection(8);
        idle(10);
        assertEquals("glp", PreferenceManager.getDefaultSharedPreferences(app).getString("combustible", ""));
        int glp = list(R.id.Fragment).getAdapter().getCount();
        // With only_with_price on, just the stations priced for glp stay, so the count drops but
        // remains above zero.
        assertTrue(glp > 0 && glp < all);
        assertFalse(drawerOpen());
    }

    @Test
    public void backStack() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("start_in", "price").commit();
        launchWithStations();
        ListView stations = list(R.id.Fragment);
        // Clicking the first list row opens the detail over the list.
        stations.performItemClick(stations.getChildAt(0), 0, 0);
        idle(10);
        assertTrue(activity.n().E("detail").K());
        assertFalse(activity.n().E("list").K());
        // The first back removes the detail and returns to the list. The second back, with nothing
        // left to pop, finishes the activity.
        key(KeyEvent.KEYCODE_BACK);
        assertNull(activity.n().E("detail"));
        assertTrue(activity.n().E("list").K());
        assertEquals(7, activity.n().E("list").q);
        assertFalse(activity.isFinishing());
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}
