/*
 * Lists the activity's shared GasStationData in an order chosen by the integer "type" read from
 * the bundle w. P stores that type and attaches a GasStationAdapter, and Q inflates the list
 * layout. Each Y call re-sorts filteredStations and hands the adapter the current data and price
 * bounds, so changes made while the screen was hidden show when it returns. s0 turns a tapped
 * position into its station and opens that station's detail.
 */
package app.gasstation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbeza.gas.spain.GasActivity;
import com.telbeza.gas.spain.R;

import java.util.Collections;

/**
 * Station list: argument "type" 0 sorts by price, 1 by distance and 2 puts the favorites first.
 * A row opens the detail of its station.
 */
public class StationListFragment extends androidx.fragment.app.q0 {
    public GasStationData stationData;
    public int sortType;
    public GasStationAdapter adapter;

    @Override
    public void P(Bundle savedInstanceState) {
        super.P(savedInstanceState);
        sortType = w.getInt("type");
        stationData = ((GasActivity) A()).stationData;
        adapter = new GasStationAdapter(A(), sortType);
        t0(adapter);
    }

    @Override
    public View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gas_station_list, container, false);
    }

    @Override
    public void Y() {
        super.Y();
        GasActivity activity = (GasActivity) A();
        // sidebar rows 2, 3 and 4 are the price, distance and favorites lists
        activity.selectSidebarItem(sortType + 2);
        activity.showTitle(J(sortType == 0 ? R.string.dashboard_list_price
                : sortType == 1 ? R.string.dashboard_list_distance : R.string.dashboard_favorites));
        // The sort happens in place on the shared filteredStations list, so every other holder of
        // stationData also sees the new order.
        Collections.sort(stationData.filteredStations, new StationComparator(sortType, stationData));
        adapter.repository = stationData;
        // These fields are copied anew on each call because the bounds change whenever the
        // filtered set changes.
        adapter.minPrice = stationData.minPrice;
        adapter.maxPrice = stationData.maxPrice;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void s0(int position) {
        // The detail is opened with the integer coordinates (for example 40433812 for 40.433812
        // degrees), which the detail screen later looks up with findStation.
        GasStation station = stationData.getStation(position);
        ((GasActivity) A()).showDetailFragment(station.latitudeE6, station.longitudeE6, false);
    }
}
