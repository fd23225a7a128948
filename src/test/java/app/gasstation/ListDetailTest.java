/*
 * Robolectric tests of the price, distance and favorites lists and of the station detail screen,
 * using stations downloaded around the Madrid fix. Each test stores favorites and discounts as
 * JSON preferences before launch, then switches screens through the sidebar. Before reading any
 * rows it lays the window out at 1080x1920, because a ListView only has child rows after layout.
 * The expected prices, savings and distances follow from the downloaded data and the stored
 * discount.
 */
package app.gasstation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.telbeza.gas.spain.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ListDetailTest extends AppTestBase {
    /**
     * The opening of a station's JSON object with integer coordinates in millionths of a degree;
     * the tests close it with } to make a favorite, or extend it with discount fields.
     */
    static final String REPSOL = "{\"lat\":40433812,\"lon\":-3656204";

    void prefs(String favorites, String discounts) {
        // commit() writes synchronously, so the values are stored before launch reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("favorites", favorites)
                .putString("discounts", discounts).commit();
    }

    /** Lays the screen out and returns the list shown in the fragment container. */
    ListView list() {
        View root = activity.getWindow().getDecorView();
        // Without a measure and layout pass the list has no child views, and getChildAt would
        // return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The search starts inside R.id.Fragment, so only the list of the current screen is found.
        return activity.findViewById(R.id.Fragment).findViewById(android.R.id.list);
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    String names(ListView l) {
        StringBuilder s = new StringBuilder();
        // Reads the first three visible rows; if fewer rows existed, getChildAt would return null.
        for (int i = 0; i < 3; i++) s.append(text(l.getChildAt(i), R.id.Name)).append(';');
        return s.toString();
    }

    String title() {
        return activity.menuButtonText.getText().toString();
    }

    void sidebar(int row) {
        // Sidebar rows 2, 3 and 4 open the price, distance and favorites lists, and row 8 starts a
        // download around the current fix; the 500 ms idle lets the screen change finish.
        activity.sidebar.s0(row);
        idle(500);
    }

    @Test
    public void listsSortShowRowsFollowTheLocationAndOpenTheDetail() {
        // REPSOL is the only favorite. The discount has type 12, which is MEROIL's brand code in
        // BrandIcons, and takes off 10 cents with no percentage, so the first row shows 1.369 -
        // 0.10 = 1.269.
        prefs("[" + REPSOL + "}]", "[{\"type\":12,\"percentage\":0,\"cents\":10,\"percentage_before_cents\":false}]");
        launchWithStations();
        sidebar(2);
        assertEquals(app.getString(R.string.dashboard_list_price), title());
        assertEquals(2, activity.sidebar.currentPosition);
        ListView l = list();
        // The filtered set around the Madrid fix holds 34 stations.
        assertEquals(34, l.getCount());
        assertEquals("MEROIL;BALLENOIL;ALCAMPO VALLECAS;", names(l));
        View row = l.getChildAt(0);
        assertEquals("CALLE DE LA ENERGIA, 8, Pinto", text(row, R.id.Address));
        assertEquals("19.33 Km", text(row, R.id.Distance));
        assertEquals("1.269", text(row, R.id.Price)); // 1.369 less 10 cents
        assertEquals("Ahorro: 16.86 €", text(row, R.id.Saving)); // (1.55 - 1.269) * 60
        assertEquals("Viaje: 1.47 €", text(row, R.id.Travelling));
        assertEquals(app.getString(R.string.opened), text(row, R.id.Opened));
        assertEquals(R.drawable.brand_12, shadowOf(((android.widget.ImageView) row.findViewById(R.id.BrandLogo))
                .getDrawable()).getCreatedFromResId());
        // The first row uses the plain background, while the favorite REPSOL, sixth by price at
        // 1.444, uses the favorite background.
        assertEquals(R.drawable.background_list, background(row));
        assertEquals(R.drawable.background_list_favorite, background(l.getChildAt(5))); // REPSOL 1.444

        sidebar(3);
        assertEquals(app.getString(R.string.dashboard_list_distance), title());
        assertEquals(3, activity.sidebar.currentPosition);
        assertEquals("AVIA;BP;SHELL;", names(list()));
        // Moving the fix without a new download re-sorts the same 34 stations by distance from
        // near Pinto, so MEROIL, which is in Pinto, comes first.
        setFix(40.25, -3.70); // near Pinto
        idle(500);
        assertEquals("MEROIL;", names(list()).substring(0, 7));
        sidebar(8); // a download around the new place
        // The new download changes the number of stations, so a count other than 34 shows the new
        // set has arrived; the list must then hold every station in filteredStations.
        waitFor(() -> list().getCount() != 34);
        assertEquals(activity.stationData.filteredStations.size(), list().getCount());
        assertEquals("MEROIL;", names(list()).substring(0, 7));

        sidebar(4);
        assertEquals(app.getString(R.string.dashboard_favorites), title());
        l = list();
        assertEquals(1, l.getCount());
        assertEquals("REPSOL", text(l.getChildAt(0), R.id.Name));
        // Tapping the favorite opens the detail pager, whose latitude is REPSOL's integer value.
        shadowOf(l).performItemClick(0);
        idle(500);
        GasStationDetailPagerFragment detail = (GasStationDetailPagerFragment) activity.n().D(R.id.Fragment);
        assertEquals(40433812, detail.pager.latitude);
        assertEquals("REPSOL", text(detail.pager.detailFragment.rootView, R.id.Name));
    }

    /**
     * The row's first child carries the background, and getCreatedFromResId reports which drawable
     * resource it was made from.
     */
    static int background(View row) {
        return shadowOf(((ViewGroup) row).getChildAt(0).getBackground()).getCreatedFromResId();
    }

    @Test
    public void detailPagesFieldsMapNavigationHistoryAndLeaving() {
        // A type 1 discount (REPSOL's brand code) of 10 percent applied before cents: 1.444 * 0.9
        // = 1.2996, which shows as 1.300, and the row with the undiscounted 1.444 €/L stays
        // visible.
        prefs("[]", "[" + REPSOL + ",\"type\":1,\"name\":\"R\",\"address\":\"A\",\"percentage\":10,"
                + "\"cents\":0,\"percentage_before_cents\":true}]");
        launchWithStations();
        sidebar(2);
        shadowOf(list()).performItemClick(0); // REPSOL, now 1.2996
        idle(500);
        GasStationDetailPagerFragment detail = (GasStationDetailPagerFragment) activity.n().D(R.id.Fragment);
        ViewGroup titles = (ViewGroup) detail.viewPager.getChildAt(0);
        assertEquals(3, titles.getChildCount());
        assertEquals(app.getString(R.string.combustibles), ((TextView) titles.getChildAt(0)).getText());
        assertEquals(app.getString(R.string.detail), ((TextView) titles.getChildAt(1)).getText());
        assertEquals(app.getString(R.string.historical), ((TextView) titles.getChildAt(2)).getText());
        assertEquals(1, detail.viewPager.getCurrentItem());
        View page = detail.pager.detailFragment.rootView;
        // The values follow the order of ids. The tank full is 60 L * 1.2996 = 77.98, the saving
        // is (1.55 - 1.2996) * 60 = 15.02, and the update date is today's.
        String[] expected = {"REPSOL", "Ahorro por depósito: 15.02 €", "CALLE DE ALCALA, 350", "Madrid",
                "Madrid", "L-D: 24H " + app.getString(R.string.opened), app.getString(R.string.yes),
                new SimpleDateFormat("dd/MM/yyyy").format(new Date()), "4.45 Km", "77.98 €", "1.300",
                "1.444 €/L", "0.35 €"};
        int[] ids = {R.id.Name, R.id.Saving, R.id.Address, R.id.City, R.id.Province, R.id.Timetable,
                R.id.SellsEverybody, R.id.DateUpdated, R.id.Distance, R.id.TankFull, R.id.Price,
                R.id.PriceWithoutDiscount, R.id.Travelling};
        for (int i = 0; i < ids.length; i++) assertEquals(expected[i], text(page, ids[i]));
        assertEquals(View.VISIBLE, page.findViewById(R.id.PriceWithoutDiscountRow).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.HorizontalButtons).getVisibility());
        // After switching to landscape qualifiers and passing the change, the same page view must
        // now show the horizontal buttons.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(app.getResources().getConfiguration());
        assertEquals(View.VISIBLE, page.findViewById(R.id.HorizontalButtons).getVisibility());

        page.findViewById(R.id.NavigateButtonLayoutH).performClick();
        // The navigation link uses the integer coordinates divided by one million, with six
        // decimals.
        assertEquals("google.navigation:q=40.433812,-3.656204",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // checkActivities(true) makes a start with no matching activity fail, and the screen
        // reports that failure with the error_navigation toast.
        shadowOf(app).checkActivities(true);
        page.findViewById(R.id.NavigateButtonLayoutH).performClick();
        assertEquals(app.getString(R.string.error_navigation), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.MapButtonLayoutH).performClick();
        idle(500);
        GasMapFragment map = (GasMapFragment) activity.n().D(R.id.Fragment);
        // The map opens centred on the station, and going back must return the same detail
        // fragment object.
        assertEquals(40.433812, map.map.a.cameraTarget.latitude, 1e-6);
        assertEquals(-3.656204, map.map.a.cameraTarget.longitude, 1e-6);
        activity.onBackPressed();
        idle(500);
        assertSame(detail, activity.n().D(R.id.Fragment));
        titles = (ViewGroup) detail.viewPager.getChildAt(0); // the view was made again

        titles.getChildAt(0).performClick(); // all prices: gas95, gas98, gasoil, gasoilm, glp
        ListView prices = detail.viewPager.findViewById(android.R.id.list);
        // list() is called only for its layout pass, so that the price rows exist.
        list();
        assertEquals(5, prices.getCount());
        View glp = prices.getChildAt(4);
        // Index 8 of combustibles_texts is the label the glp row must show.
        assertEquals(app.getResources().getStringArray(R.array.combustibles_texts)[8], text(glp, R.id.Combustible));
        assertEquals("0.938", text(glp, R.id.Price));

        titles.getChildAt(2).performClick(); // history of gasoil, 30 days by default
        waitFor(() -> detail.viewPager.findViewById(R.id.ChartParent).getVisibility() == View.VISIBLE);
        // The 30-day default gives 31 points including today, and the last point holds today's
        // undiscounted 1.444.
        assertEquals(31, points(detail).size());
        assertEquals(1.444, points(detail).get(30)[1], 0); // today's
        ((Spinner) detail.viewPager.findViewById(R.id.HistoryOptions)).setSelection(0); // a week
        // The layout pass applies the spinner selection, after which the week option stores "7" as
        // history_days and the chart reloads with 8 points.
        list();
        waitFor(() -> points(detail).size() == 8);
        assertEquals("7", PreferenceManager.getDefaultSharedPreferences(app).getString("history_days", ""));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("combustible", "gnc")
                .putBoolean("only_with_price", true).commit(); // REPSOL sells no gnc
        // On resume, the gnc filter with only_with_price leaves REPSOL out of the filtered
        // stations, so the detail screen leaves and the list fragment shows again.
        controller.pause().resume();
        idle(500);
        assertTrue(activity.n().D(R.id.Fragment) instanceof StationListFragment);
    }

    static java.util.List<double[]> points(GasStationDetailPagerFragment detail) {
        ViewGroup chart = detail.viewPager.findViewById(R.id.ChartParent);
        return ((v6.b_2) chart.getChildAt(0)).chart.dataset.q.get(0).points;
    }
}
