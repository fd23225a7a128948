/*
 * Builds the drawer list in one of two layouts: a normal layout with 9 rows and a compact layout
 * with 7. Row 0 is a header showing the version and a fuel spinner. One row is a separator
 * (position 6 normal, 4 compact). Every other row takes its icon and title from arrays indexed by
 * position. When the spinner reports a new fuel, the fuel is stored in the activity's stationData
 * and saved under "combustible". Filters are then reapplied, the fragments refreshed and the
 * drawer closed. The context must be a GasActivity, because the header casts it.
 */
package app.gasstation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.telbeza.gas.spain.GasActivity;
import com.telbeza.gas.spain.R;

final public class SidebarAdapter extends BaseAdapter {
    /**
     * Chooses between the compact and the normal sets of icon and title arrays.
     */
    public boolean compact;
    public Context context;
    /**
     * The row at this position gets the selected background, text colour and red icon. The red
     * icon arrays cover only positions 1–5 (normal) and 1–3 (compact).
     */
    public int selectedPosition;

    /**
     * Arrays are indexed by row position. The 0 entries sit at the header and separator positions,
     * and getView never reads them.
     */
    public static final int[] normalIcons = new int[]{0, R.drawable.ic_map_grey, R.drawable.ic_price_grey, R.drawable.ic_distance_grey, R.drawable.ic_favorites_grey, R.drawable.ic_navigation_grey, 0, R.drawable.ic_preferences_grey, R.drawable.ic_refresh_grey};
    public static final int[] selectedIcons = new int[]{0, R.drawable.ic_map_red, R.drawable.ic_price_red, R.drawable.ic_distance_red, R.drawable.ic_favorites_red, R.drawable.ic_navigation_red};
    public static final int[] normalTitles = new int[]{0, R.string.dashboard_map, R.string.dashboard_list_price, R.string.dashboard_list_distance, R.string.dashboard_favorites, R.string.dashboard_route, 0, R.string.dashboard_preferences, R.string.dashboard_refresh};

    public static final int[] compactIcons = new int[]{0, R.drawable.ic_navigation_grey, R.drawable.ic_price_grey, R.drawable.ic_distance_grey, 0, R.drawable.ic_preferences_grey, R.drawable.ic_map_grey};
    public static final int[] compactSelectedIcons = new int[]{0, R.drawable.ic_navigation_red, R.drawable.ic_price_red, R.drawable.ic_distance_red};
    public static final int[] compactTitles = new int[]{0, R.string.dashboard_route, R.string.dashboard_list_price, R.string.dashboard_list_distance, 0, R.string.dashboard_preferences, R.string.dashboard_exit_route};

    /**
     * Holds the spinner position last applied, taken from getFuelIndex when the header is built.
     * The listener acts only when the spinner reports a different position, so a report of the
     * current fuel does nothing.
     */
    public int combustibleIndex;

    public SidebarAdapter(androidx.fragment.app.o_2 context, boolean compact) {
        this.context = context;
        this.compact = compact;
    }

    @Override
    public int getCount() {
        // Must equal the lengths of the matching arrays: 9 for normalIcons and normalTitles, 7 for
        // compactIcons and compactTitles.
        return compact ? 7 : 9;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Every position inflates a new row and the recycled view is ignored. A row of one kind is
        // never reused for another, and the header's spinner is rebuilt on each bind.
        LinearLayout v;
        if (i == 0) {
            v = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sidebar_adapter_header, viewGroup, false);
            try {
                // Appends " v" and the version name. If the package lookup fails, the error is
                // printed and the title stays as inflated.
                String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                TextView title2 = v.findViewById(R.id.Title2);
                title2.setText(title2.getText() + " v" + versionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                    R.layout.spinner_adapter_sidebar_header, context.getResources().getStringArray(R.array.combustibles_texts));
            // The spinner lists combustibles_texts. Its positions line up with
            // combustibles_values, which is read when the selection changes.
            adapter.setDropDownViewResource(R.layout.spinner_adapter_sidebar_header_dropdown);
            ((Spinner) v.findViewById(R.id.spinner)).setAdapter(adapter);
            // The selection is set before the listener is attached and combustibleIndex already
            // matches it, so that initial position is not applied a second time.
            combustibleIndex = ((GasActivity)context).getFuelIndex();
            ((Spinner) v.findViewById(R.id.spinner)).setSelection(combustibleIndex);
            ((Spinner) v.findViewById(R.id.spinner)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // setFuelType runs before applyFilters and refreshFragments, so both run after
                    // the new fuel is in stationData.
                    if (combustibleIndex != position) {
                        combustibleIndex = position;
                        GasActivity activity = (GasActivity)context;
                        String fuel = context.getResources().getStringArray(R.array.combustibles_values)[position];
                        activity.stationData.setFuelType(fuel);
                        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                        preferences.putString("combustible", fuel);
                        // apply queues the preference write without waiting for it to finish.
                        preferences.apply();
                        activity.stationData.applyFilters();
                        activity.refreshFragments(true, true);
                        activity.closeDrawer();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            // Separator positions match the 0 entries in the icon and title arrays.
            if ((compact && i == 4) || (!compact && i == 6)) {
                v = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sidebar_adapter_separator, viewGroup, false);
            } else {
                v = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sidebar_adapter, viewGroup, false);
                try {
                    ((ImageView) v.findViewById(R.id.SidebarImage)).setImageResource(compact ? compactIcons[i] : normalIcons[i]);
                    ((TextView) v.findViewById(R.id.SidebarText)).setText(compact ? compactTitles[i] : normalTitles[i]);
                    // Only the selected row is highlighted. Rows are always inflated anew, so no
                    // reset is needed for the others.
                    if (i == selectedPosition) {
                        v.setBackgroundResource(R.drawable.background_sidebar_item_selected);
                        ((TextView) v.findViewById(R.id.SidebarText)).setTextColor(context.getResources().getColor(R.color.maincolor_dark));
                        ((ImageView) v.findViewById(R.id.SidebarImage)).setImageResource(compact ? compactSelectedIcons[i] : selectedIcons[i]);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return v;
    }
}
