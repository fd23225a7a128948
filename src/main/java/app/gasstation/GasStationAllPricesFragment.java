/*
 * Shows every available fuel price for one station, identified by the integer coordinates passed
 * in under "gasStationLatitude" and "gasStationLongitude". The adapter is made once in P and
 * passed to t0. Y looks the station up through the GasActivity's stationData.findStation and
 * refills the adapter. Each entry k of combustibles_texts is paired with priceFuel k. Y does
 * nothing until Q has stored rootView.
 */
package app.gasstation;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbeza.gas.spain.GasActivity;
import com.telbeza.gas.spain.R;

public class GasStationAllPricesFragment extends androidx.fragment.app.q0 {
	public View rootView;
	public int latitude = 0, longitude = 0;
    public AllPricesAdapter adapter;

    @Override
    public void P(Bundle savedInstanceState) {
        super.P(savedInstanceState);

        Bundle args = w;
        // Bundle.getInt gives 0 for a missing key.
        latitude = args.getInt("gasStationLatitude");
        longitude = args.getInt("gasStationLongitude");

        adapter = new AllPricesAdapter(A());
        t0(adapter);
    }

	@Override
	public void Y() {
        super.Y();

        // rootView stays null if Q was never called or returned early for a null container.
        if (rootView == null)
            return;

        GasStation station = ((GasActivity)A()).stationData.findStation(latitude, longitude);
        // With no matching station, the adapter keeps whatever it held before.
        if (station == null) {
            Log.d("GasStationAllPricesFragment", "No gas station found");
            return;
        }

        // Clearing first keeps repeated Y calls from appending duplicate rows.
        adapter.names.clear();
        adapter.prices.clear();

        // combustibles_texts must hold at least eleven entries. addPrice drops absent prices, so
        // adapter positions need not match fuel indexes.
        adapter.addPrice(adapter.context.getResources().getStringArray(R.array.combustibles_texts)[0], station.priceFuel0);
        adapter.addPrice(adapter.context.getResources().getStringArray(R.array.combustibles_texts)[1], station.priceFuel1);
        adapter.addPrice(adapter.context.getResources().getStringArray(R.array.combustibles_texts)[2], station.priceFuel2);
        adapter.addPrice(adapter.context.getResources().getStringArray(R.array.combustibles_texts)[3], station.priceFuel3);
        adapter.addPrice(adapter.context.getResources().getStringArray(R.array.combustibles_texts)[4], station.priceFuel4);
        adapter.addPrice(adapter.context.getResources().getStringArray(R.array.combustibles_texts)[5], station.priceFuel5);
        adapter.addPrice(adapter.context.getResources().getStringArray(R.array.combustibles_texts)[6], station.priceFuel6);
        adapter.addPrice(adapter.context.getResources().getStringArray(R.array.combustibles_texts)[7], station.priceFuel7);
        adapter.addPrice(adapter.context.getResources().getStringArray(R.array.combustibles_texts)[8], station.priceFuel8);
        adapter.addPrice(adapter.context.getResources().getStringArray(R.array.combustibles_texts)[9], station.priceFuel9);
        adapter.addPrice(adapter.context.getResources().getStringArray(R.array.combustibles_texts)[10], station.priceFuel10);
    }

	public View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning early leaves rootView null, which makes Y skip the refill.
        if (container == null)
            return null;
        else {
            rootView = inflater.inflate(R.layout.gas_station_list, container, false);
            return rootView;
        }
	}
}
