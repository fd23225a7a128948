/*
 * Tests that discounts made on the discount screen are listed, saved as a JSON array under the
 * "discounts" preference and taken off prices in the station list and detail views. The test
 * drives everything through the latest alert dialog, using helpers from PreferencesTest. It checks
 * prices again after a full relaunch, so the discounts must come back from storage.
 */
package com.telbeza.gas.spain;

import static com.telbeza.gas.spain.PreferencesTest.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.*;

import app.gasstation.*;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import util.Formatter;

public class DiscountsTest extends AppTestBase {
    DiscountActivity d;

    /** Fills the edit dialog (brand, station row, percentage, cents), saves; gives the station row's text. */
    String edit(String brand, int station, String percentage, String cents) {
        // Works on whichever dialog opened last, so the caller must have opened an add or edit
        // dialog just before.
        AlertDialog e = ShadowAlertDialog.getLatestAlertDialog();
        Spinner b = e.findViewById(R.id.DiscountBrand), s = e.findViewById(R.id.DiscountGasStation);
        if (brand != null) {
            for (int k = 0; k < b.getCount(); k++)
                if (brand.equals(b.getItemAtPosition(k))) b.setSelection(k);
            // Lets work posted by the brand selection run before the station row is picked, so the
            // station spinner is read after it changes.
            settle();
            s.setSelection(station);
        }
        ((EditText) e.findViewById(R.id.DiscountPercentage)).setText(percentage);
        ((EditText) e.findViewById(R.id.DiscountCents)).setText(cents);
        button(AlertDialog.BUTTON_POSITIVE);
        // The station spinner's text as it is after saving; with a null brand, whatever it already
        // showed.
        return s.getSelectedItem().toString();
    }

    void add(String brand, int station, String percentage, String cents) {
        // Flag 2 matches the add view by its content description, not by its visible text.
        tap(d, d.getString(R.string.discounts_add), 2);
        edit(brand, station, percentage, cents);
    }

    /** Every row of the price list shows gasoil less 20 % at Repsol and less 5 cents at one station. */
    int assertPrices(String station) {
        // Stays -1 when no row matches, so callers indexing stations with it would fail.
        int at = -1;
        activity.sidebar.s0(2);
        idle(600);
        StationListFragment l = (StationListFragment) activity.n().E("list");
        for (int i = 0; i < l.adapter.getCount(); i++) {
            GasStation g = activity.stationData.getStation(i);
            if ((g.name + " - " + g.address).equals(station)) at = i;
            // at is set earlier in the same pass, so the 5 cent cut falls only on the matching
            // row. Example: priceFuel2 1.50 of brand 1 gives 1.20, and 1.15 if it is also the
            // matched station.
            double p = g.priceFuel2 * (g.brand == 1 ? .8 : 1) - (at == i ? .05 : 0);
            assertEquals(Formatter.formatPrice(p), text(l.adapter.getView(i, null, null), R.id.Price));
        }
        return at;
    }

    @Test
    public void discountsAreAddedEditedDeletedStoredAndApplied() throws Exception {
        // A 30 km radius, set before launch.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("distance", "30").commit();
        launchWithStations();
        PreferencesActivity p = preferences(controller);
        set(p, "discounts_screen", null);
        d = start(p, DiscountActivity.class);
        // Empty cents; the Repsol row shows "0.0" cents.
        add("Repsol", 0, "10", "");
        tap(d, d.getString(R.string.discounts_add), 2);
        // The percentage "x" is later shown as "0%", and the returned row text ("name - address")
        // identifies this discount's station.
        String station = edit("Cepsa", 1, "x", "5");
        add("Otras", 1, "1", "1");
        ListView l = d.findViewById(android.R.id.list);
        // A new discount starts at all stations, though the brand stays and the last one edited had one
        l.performItemClick(null, 2, 2);
        button(AlertDialog.BUTTON_NEGATIVE);
        tap(d, d.getString(R.string.discounts_add), 2);
        // Rows are now Repsol, Cepsa, Otras and this fourth one.
        assertEquals(d.getString(R.string.discounts_gas_station_all), edit(null, 0, "1", "1"));
        l.performItemClick(null, 0, 0);
        assertEquals("10.0", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.DiscountPercentage)).getText().toString());
        edit(null, 0, "20", "0");
        // Row 2 is deleted each time the confirm dialog is accepted. The first pass cancels, so
        // the two positive passes remove Otras and then the fourth row, which has moved up,
        // leaving 2 rows.
        for (int which : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_POSITIVE}) {
            l.performItemClick(null, 2, 2);
            button(AlertDialog.BUTTON_NEUTRAL);
            button(which);
        }
        assertEquals(2, l.getCount());
        View r = l.getAdapter().getView(0, null, l), s = l.getAdapter().getView(1, null, l);
        assertEquals("Repsol 20% 0.0", text(r, R.id.BrandOrName) + " " + text(r, R.id.DiscountPercentage) + " " + text(r, R.id.DiscountCents));
        // A brand-wide discount hides the address field.
        assertEquals(View.GONE, r.findViewById(R.id.Address).getVisibility());
        assertEquals(station + " 0% 5.0", text(s, R.id.BrandOrName) + " - " + text(s, R.id.Address) + " " + text(s, R.id.DiscountPercentage) + " " + text(s, R.id.DiscountCents));
        assertEquals(2, new JSONArray(PreferenceManager.getDefaultSharedPreferences(app).getString("discounts", "")).length());

        d.finish();
        p.finish();
        controller.resume();
        // Only the Cepsa station gets the cents cut, so its detail price is the plain price minus
        // 0.05, with no 20%.
        int at = assertPrices(station);
        double price = activity.stationData.getStation(at).priceFuel2;
        ((StationListFragment) activity.n().E("list")).s0(at);
        idle(600);
        View v = ((GasStationDetailPagerFragment) activity.n().E("detail")).pager.detailFragment.rootView;
        assertEquals(Formatter.formatPrice(price - .05), text(v, R.id.Price));
        assertEquals(Formatter.formatPrice(price) + " €/L", text(v, R.id.PriceWithoutDiscount));
        // Clears the in-memory data so the relaunch must rebuild prices from stored discounts.
        GasStationData.instance = null;
        controller.pause().stop().destroy();
        launchWithStations();
        assertPrices(station);
    }
}
