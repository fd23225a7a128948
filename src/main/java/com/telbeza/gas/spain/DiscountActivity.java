/*
 * Lets the user list, add, edit and delete fuel-price discounts kept in the shared GasStationData
 * store. Tapping a list row or the add button fills the single inflated editView and shows
 * editDialog; choosing a brand there rebuilds the station spinner from the stations of that brand.
 * selectedIndex carries which discount the dialog is editing (-1 for a new one) from onItemClick
 * or onAddAction to onClick. onClick writes the fields into a fresh RouteSettings, stores it with
 * saveDiscounts and refreshes the adapter, and it also handles the delete confirmation opened by
 * the neutral button.
 */
package com.telbeza.gas.spain;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.BrandIcons;

import e.g_2;

import app.gasstation.DiscountsAdapter;
import app.gasstation.GasStation;
import app.gasstation.GasStationData;
import app.gasstation.RouteSettings;
import app.gasstation.StationComparator;

import util.ColorUtil;

import java.util.ArrayList;
import java.util.Collections;

public class DiscountActivity extends g_2
        implements DialogInterface.OnClickListener, OnItemClickListener, OnItemSelectedListener {
    public DiscountsAdapter adapter;
    /**
     * Stations of the selected brand in spinner order after the leading all-stations entry, so
     * station spinner position p maps to stations.get(p - 1).
     */
    public ArrayList<GasStation> stations;
    public AlertDialog editDialog;
    public AlertDialog deleteDialog;
    /**
     * Index of the discount being edited, or -1 when the dialog adds a new one; onClick uses it to
     * choose between add and replace and to pick the entry to delete.
     */
    public int selectedIndex = -1;
    /**
     * Discount shown in the dialog; updateGasStations reads its location to preselect a station,
     * and null means none is preselected.
     */
    public RouteSettings discount;
    /**
     * Inflated once in onCreate and reused by editDialog, so its fields keep the last values shown
     * unless a caller resets them.
     */
    public View editView;
    public GasStationData discountStore;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // changed is cleared on paths that leave the list untouched, so the adapter is refreshed
        // only after a save or a delete.
        boolean changed = true;
        if (dialog == editDialog) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // A fresh RouteSettings replaces the stored entry instead of editing it in
                    // place; a field whose read throws keeps the value RouteSettings starts with.
                    discount = new RouteSettings();
                    try {
                        int brand = ((Spinner) editView.findViewById(R.id.DiscountBrand)).getSelectedItemPosition();
                        // Spinner position i maps to entry i of BrandIcons.BRAND_ORDER, so the brand
                        // names built in onCreate must stay in that order.
                        discount.type = (byte) BrandIcons.BRAND_ORDER[brand];
                    } catch (Exception ignored) {
                    }
                    try {
                        int station = ((Spinner) editView.findViewById(R.id.DiscountGasStation)).getSelectedItemPosition();
                        // Position 0 is the all-stations entry that updateGasStations adds first,
                        // so the discount keeps no station; position 2 maps to stations.get(1).
                        if (station == 0) {
                            discount.location = null;
                            discount.title = null;
                            discount.address = null;
                        } else {
                            // location stores the station's location. updateGasStations
                            // compares against it to preselect this station when the discount is
                            // edited again.
                            discount.location = stations.get(station - 1).location;
                            discount.title = stations.get(station - 1).name;
                            discount.address = stations.get(station - 1).address;
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        // Example: text "5" stores 5.0, while empty text makes parseDouble throw
                        // and leaves the field unchanged.
                        discount.percentage = Double.parseDouble(
                                ((TextView) editView.findViewById(R.id.DiscountPercentage)).getText().toString());
                    } catch (Exception ignored) {
                    }
                    try {
                        discount.cents = Double.parseDouble(
                                ((TextView) editView.findViewById(R.id.DiscountCents)).getText().toString());
                    } catch (Exception ignored) {
                    }
                    try {
                        discount.percentageBeforeCents = ((CheckBox) editView.findViewById(R.id.DiscountPercentageBeforeCents)).isChecked();
                    } catch (Exception ignored) {
                    }
                    // The -1 set by onAddAction appends; an index set by onItemClick overwrites
                    // that entry.
                    if (selectedIndex < 0) {
                        discountStore.discounts.add(discount);
                    } else {
                        discountStore.discounts.set(selectedIndex, discount);
                    }
                    discountStore.saveDiscounts();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    changed = false;
                    break;
                // Delete only opens the confirmation, so nothing has changed yet; selectedIndex is
                // left as is so the delete dialog removes the entry being edited.
                case DialogInterface.BUTTON_NEUTRAL:
                    changed = false;
                    deleteDialog.show();
                    break;
                default:
                    changed = false;
                    break;
            }
        } else if (dialog == deleteDialog) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // The bounds check skips removal when the edit dialog was opened by
                    // onAddAction with -1, though saveDiscounts still runs and the adapter is
                    // refreshed.
                    if ((selectedIndex >= 0) && (selectedIndex < discountStore.discounts.size())) {
                        discountStore.discounts.remove(selectedIndex);
                    }
                    discountStore.saveDiscounts();
                    break;
                default:
                    changed = false;
                    break;
            }
        } else {
            changed = false;
        }
        if (changed) adapter.notifyDataSetChanged();
    }

    /**
     * Fills editView from the tapped discount, rebuilds the station spinner and opens editDialog;
     * position goes into selectedIndex for onClick.
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        selectedIndex = position;
        GasStationData repository = adapter.repository;
        if (position >= 0 && position < repository.discounts.size()) {
            discount = repository.discounts.get(position);
        } else {
            discount = null;
        }
        // If no entry matches, the brand spinner keeps its previous selection.
        for (int i = 0; i < BrandIcons.BRAND_ORDER.length; i++) {
            // Example: if discount.type equals BRAND_ORDER[3], the brand spinner moves to position
            // 3.
            if (discount.type == BrandIcons.BRAND_ORDER[i]) {
                ((Spinner) editView.findViewById(R.id.DiscountBrand)).setSelection(i);
                break;
            }
        }
        ((TextView) editView.findViewById(R.id.DiscountPercentage)).setText(String.valueOf(discount.percentage));
        ((TextView) editView.findViewById(R.id.DiscountCents)).setText(String.valueOf(discount.cents));
        ((CheckBox) editView.findViewById(R.id.DiscountPercentageBeforeCents)).setChecked(discount.percentageBeforeCents);
        // Runs after the brand spinner is set so the station list belongs to that brand and
        // preselects discount.location.
        updateGasStations();
        editDialog.show();
    }

    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        updateGasStations();
    }

    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public final void onResume() {
        // The fullscreen preference is read on every resume, so a change made in preferences
        // applies on return; the list is also refreshed.
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean fullscreen = preferences.getBoolean("fullscreen", false);
        adapter.notifyDataSetChanged();
        if (fullscreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // setFlags(0, FLAG_FULLSCREEN) clears only the fullscreen bit and leaves other window
            // flags alone.
            getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Sorts discountStore.filteredStations in place with a StationComparator built from 1 and
        // the store.
        Collections.sort(discountStore.filteredStations, new StationComparator(1, discountStore));
    }

    /**
     * Rebuilds the station spinner: entry 0 is the all-stations label, then one "name - address"
     * entry per station whose brand equals the selected one, kept in step with stations. Example:
     * with matching stations A and B the spinner holds [all, A, B] and stations holds [A, B]; if
     * discount.location equals B's location, selection is 2.
     */
    public final void updateGasStations() {
        int brandPosition = ((Spinner) editView.findViewById(R.id.DiscountBrand)).getSelectedItemPosition();
        int selectedBrand = BrandIcons.BRAND_ORDER[brandPosition];
        ArrayList<String> gasStations = new ArrayList<>();
        int selection = 0;
        gasStations.add(getString(R.string.discounts_gas_station_all));
        // Cleared before refilling so stations indexes stay one behind the spinner entries that
        // onClick reads.
        stations.clear();
        for (int i = 0; i < discountStore.filteredStations.size(); i++) {
            GasStation gasStation = discountStore.getStation(i);
            if (gasStation.brand == selectedBrand) {
                stations.add(gasStation);
                gasStations.add(gasStation.name + " - " + gasStation.address);
                // The null checks make new discounts and all-station discounts fall back to
                // selection 0; if several stations match, the last one wins.
                if ((discount != null) && (discount.location != null) && discount.location.equals(gasStation.location)) {
                    selection = gasStations.size() - 1;
                }
            }
        }
        String[] gasStationsStrings = new String[gasStations.size()];
        gasStations.toArray(gasStationsStrings);
        // A new adapter is set on each call, so the selection is applied explicitly after it.
        ArrayAdapter<String> stationsAdapter = new ArrayAdapter<>(this, R.layout.spinner_adapter, gasStationsStrings);
        ((Spinner) editView.findViewById(R.id.DiscountGasStation)).setAdapter(stationsAdapter);
        ((Spinner) editView.findViewById(R.id.DiscountGasStation)).setSelection(selection);
    }

    /**
     * Button action.
     *
     * @param v View that triggered the action.
     */
    public void onAddAction(View v) {
        // -1 makes the positive button append a new discount instead of replacing one. The fields
        // are reset to brand entry 0, all stations, zero amounts and a ticked checkbox.
        selectedIndex = -1;
        discount = null;
        ((Spinner) editView.findViewById(R.id.DiscountBrand)).setSelection(0);
        updateGasStations();
        ((TextView) editView.findViewById(R.id.DiscountPercentage)).setText("0");
        ((TextView) editView.findViewById(R.id.DiscountCents)).setText("0");
        ((CheckBox) editView.findViewById(R.id.DiscountPercentageBeforeCents)).setChecked(true);
        editDialog.show();
    }

    public void onBackAction(View v) {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Builds the list, the edit view and both dialogs once; this activity is the listener for
        // every dialog button, and onClick tells the dialogs apart by instance.
        super.onCreate(savedInstanceState);
        ColorUtil.applyTheme(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.discounts);
        adapter = new DiscountsAdapter(this);
        ((ListView) findViewById(android.R.id.list)).setAdapter(adapter);
        ((ListView) findViewById(android.R.id.list)).setOnItemClickListener(this);
        stations = new ArrayList<>();
        discountStore = GasStationData.getInstance(getApplicationContext());
        LayoutInflater factory = LayoutInflater.from(this);
        // Inflated without a parent because editDialog takes it through setView below.
        editView = factory.inflate(R.layout.discount_edit, null);
        // The order must match BrandIcons.BRAND_ORDER index by index.
        String[] brandNames = new String[]{
                getString(R.string.brand_others),
                getString(R.string.brand_alcampo),
                getString(R.string.brand_autonetoil),
                getString(R.string.brand_avia),
                getString(R.string.brand_ballenoil),
                getString(R.string.brand_bonarea),
                getString(R.string.brand_bp),
                getString(R.string.brand_campsa),
                getString(R.string.brand_carrefour),
                getString(R.string.brand_cepsa),
                getString(R.string.brand_disa),
                getString(R.string.brand_eleclerc),
                getString(R.string.brand_eroski),
                getString(R.string.brand_esclatoil),
                getString(R.string.brand_esso),
                getString(R.string.brand_evolution),
                getString(R.string.brand_galp),
                getString(R.string.brand_iberdoex),
                getString(R.string.brand_meroil),
                getString(R.string.brand_pcan),
                getString(R.string.brand_petrocat),
                getString(R.string.brand_petromiralles),
                getString(R.string.brand_petronor),
                getString(R.string.brand_repostar),
                getString(R.string.brand_repsol),
                getString(R.string.brand_shell),
                getString(R.string.brand_simply),
                getString(R.string.brand_texaco),
                getString(R.string.brand_tgas),
                getString(R.string.brand_valcarce)
        };
        ((Spinner) editView.findViewById(R.id.DiscountBrand)).setAdapter(
                new ArrayAdapter<>(this, R.layout.spinner_adapter, brandNames));
        ((Spinner) editView.findViewById(R.id.DiscountBrand)).setOnItemSelectedListener(this);
        // In editDialog the positive button saves, the negative cancels and the neutral opens
        // deleteDialog, as handled in onClick.
        Builder builder = new Builder(this);
        builder.setPositiveButton(R.string.dialog_ok, this);
        builder.setNegativeButton(R.string.dialog_cancel, this);
        builder.setNeutralButton(R.string.discounts_delete, this);
        builder.setTitle(R.string.discounts_add);
        builder.setView(editView);
        editDialog = builder.create();
        // A fresh Builder so the delete dialog has no neutral button or custom view from the edit
        // dialog.
        builder = new Builder(this);
        builder.setPositiveButton(R.string.dialog_ok, this);
        builder.setNegativeButton(R.string.dialog_cancel, this);
        builder.setTitle(R.string.discounts_delete_title);
        builder.setMessage(R.string.discounts_delete_message);
        deleteDialog = builder.create();
    }
}
