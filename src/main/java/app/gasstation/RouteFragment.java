/*
 * Collects a route search and starts a route load on a background thread through the fragment's
 * own GasStationData. The search is made of an origin (a typed address or the current location), a
 * destination, a threshold, a route type and a toll choice. The data object reports back through
 * the StationDataListener methods, which post messages 1 to 3 to a handler so that progress,
 * success and error are shown on that handler's thread. On success the data is stored in
 * GasActivity.cachedStationData and a new GasActivity opens with the route extra. onResume relies
 * on onCreateView having set view and both address adapters.
 */
package app.gasstation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.telbeza.gas.spain.GasActivity;
import com.telbeza.gas.spain.R;

public class RouteFragment extends Fragment implements View.OnClickListener, DialogInterface.OnClickListener,
        StationDataListener {
    /**
     * The adapters hold the picked coordinates; onClick treats a coordinate of 0 as not set.
     */
    public AddressSuggestAdapter fromAddress, toAddress;
    public Spinner routeTypeSpinner, thresholdSpinner;
    /**
     * Separate from the activity's stationData; it runs the route request and then becomes the
     * cached data for the route screen.
     */
    public GasStationData fetcher;

    public View view;

    // 1: route loading started, 2: route loaded, 3: route failed
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Load callbacks come from the loader thread; posting them through this handler runs
            // the UI work on the thread that created the fragment, while it is still on its screen.
            if (!K())
                return false;
            switch (msg.what) {
                case 1:
                    ((GasActivity) A()).showProgress(G().getText(R.string.route_loading));
                    break;
                case 2:
                    if (((GasActivity) A()).progressDialog != null)
                        ((GasActivity) A()).progressDialog.dismiss();

                    // The loaded data travels through a static field; the Intent itself carries
                    // only the route flag.
                    GasActivity.cachedStationData = fetcher;
                    Intent routeIntent = new Intent(A(), GasActivity.class);
                    routeIntent.putExtra("route", true);
                    A().startActivity(routeIntent);
                    A().overridePendingTransition(R.anim.fragment_right_in,
                            R.anim.fragment_right_out);
                    break;
                case 3:
                    ((GasActivity) A()).showError(J(R.string.route_error));
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One fetcher per fragment instance, kept across later onCreateView calls.
        fetcher = new GasStationData(A());
    }

    @Override
    public void onResume() {
        super.onResume();
        // No view means onCreateView returned null, so there is nothing to wire up.
        if (view == null)
            return;

        // Set on every resume so that load callbacks reach this fragment once it is back on
        // screen.
        fetcher.listener = this;
        ((GasActivity) A()).selectSidebarItem(5);
        ((GasActivity) A()).showTitle(J(R.string.dashboard_route));

        refreshFromLocationState();

        ((CheckBox) view.findViewById(R.id.FromMyLocation)).setOnCheckedChangeListener(new FromLocationCheckListener(this));
        fromAddress.handler.sendEmptyMessage(0);
        toAddress.handler.sendEmptyMessage(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (container == null)
            return null;

        view = inflater.inflate(R.layout.gas_station_route, container, false);

        view.findViewById(R.id.SearchButtonLayout).setOnClickListener(this);

        fromAddress = new AddressSuggestAdapter(A());
        AutoCompleteTextView from = (AutoCompleteTextView) view
                .findViewById(R.id.From);
        fromAddress.attach(from);

        toAddress = new AddressSuggestAdapter(A());
        AutoCompleteTextView to = (AutoCompleteTextView) view
                .findViewById(R.id.To);
        toAddress.attach(to);

        thresholdSpinner = (Spinner) view.findViewById(R.id.RouteTreshold);
        routeTypeSpinner = (Spinner) view.findViewById(R.id.RouteOptions);
        return view;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
    }

    @Override
    public void onClick(View v) {
        // A checked box replaces the typed origin with the current location from the activity's
        // station data.
        boolean useFromlocation = ((CheckBox) view.findViewById(R.id.FromMyLocation)).isChecked();
        double fromLatitude = fromAddress.latitude;
        double fromLongitude = fromAddress.longitude;
        double toLatitude = toAddress.latitude;
        double toLongitude = toAddress.longitude;
        if (useFromlocation) {
            fromLatitude = ((GasActivity) A()).stationData.location.latitude;
            fromLongitude = ((GasActivity) A()).stationData.location.longitude;
        }
        // A coordinate of exactly 0 counts as unset; any unset one shows the address error and no
        // request starts.
        if (fromLatitude == 0 || fromLongitude == 0
                || toLatitude == 0 || toLongitude == 0) {
            ((GasActivity) A()).showError(J(R.string.address_error));
        } else {
            // Spinner positions index the value arrays, so those arrays must follow the order of
            // the spinners' displayed entries.
            String threshold = G().getStringArray(R.array.route_treshold_values)[thresholdSpinner.getSelectedItemPosition()];
            String routeType = G().getStringArray(R.array.route_type_values)[routeTypeSpinner.getSelectedItemPosition()];
            boolean avoidTolls = ((CheckBox) view.findViewById(R.id.AvoidTolls)).isChecked();
            GasStationData data = fetcher;
            // routeMode, requestBase and requestQuery are set on the fetcher before its thread
            // starts, and the thread runs the fetcher's run method.
            data.routeMode = true;
            data.requestBase = "https://api.fuelprices.example/route";
            StringBuilder params = new StringBuilder();
            params.append("fromLatitude=" + fromLatitude);
            params.append("&fromLongitude=" + fromLongitude);
            params.append("&toLatitude=" + toLatitude);
            params.append("&toLongitude=" + toLongitude);
            params.append("&avoidTolls=" + (avoidTolls ? "1" : "0"));
            params.append("&treshold=" + threshold);
            params.append("&routeType=" + routeType);
            params.append("&publicOnly=0");
            // The excluded types come from the activity's data, not from this fragment's fetcher.
            params.append("&excludedTypes=" + ((GasActivity) A()).stationData.excludedTypes);
            // Favorites are sent in microdegrees
            for (GeoPoint favorite : data.favorites) {
                // For example, 40.4168 becomes Math.round(40416800.0) = 40416800.
                params.append("&fav[]=" + Math.round(favorite.latitude * 1E06) + ","
                        + Math.round(favorite.longitude * 1E06));
            }
            data.requestQuery = params.toString();
            // Each valid tap starts a new thread on the same fetcher; results come back through
            // the listener methods below.
            new Thread(data).start();
        }
    }

    @Override
    public void onLoadStart() {
        // sendMessage queues the message on the handler's thread, so these listener methods may be
        // called from any thread.
        handler.sendMessage(Message.obtain(handler, 1));
    }

    @Override
    public void onLoadSuccess() {
        handler.sendMessage(Message.obtain(handler, 2));
    }

    @Override
    public void onLoadError() {
        handler.sendMessage(Message.obtain(handler, 3));
    }

    public final void refreshFromLocationState() {
        if (((CheckBox) view.findViewById(R.id.FromMyLocation)).isChecked()) {
            view.findViewById(R.id.From).setEnabled(false);
        } else {
            view.findViewById(R.id.From).setEnabled(true);
        }

        // Runs both on resume and on each check change, so the origin adapter is poked every time
        // the state changes.
        fromAddress.handler.sendEmptyMessage(0);
    }
}
