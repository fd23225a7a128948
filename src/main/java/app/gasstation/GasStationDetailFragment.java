/*
 * Shows a price-history chart for one gas station. The station's coordinates come from the
 * fragment arguments, and the history length comes from shared preferences. onResume looks the
 * station up in the activity's shared station data and starts a load. The spinner reloads and
 * saves the new length whenever a different one is picked. HistoryLoadTask fetches date/price
 * pairs in the background, then on the main thread builds a one-series line chart and swaps it in
 * for the loading indicator. The attached flag, cleared in onPause, keeps a late result from
 * touching a paused fragment.
 */
package app.gasstation;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.telbeza.gas.spain.GasActivity;
import com.telbeza.gas.spain.R;

import java.sql.Date;
import java.util.Arrays;

import util.ColorUtil;

import org.json.JSONArray;

public class GasStationDetailFragment extends Fragment {
    /**
     * Station coordinates as ints from the arguments; findStation is given these same values.
     */
    public int latitude = 0;
    public int longitude = 0;
    /**
     * True only from onResume (when a view exists) until onPause; onPostExecute drops results
     * while it is false.
     */
    public boolean attached = false;
    /**
     * Day count kept as a string so it can be matched against history_values; it defaults to "30"
     * when nothing is stored.
     */
    public String historyDays;

    public GasStationDetailFragment() {
    }

    public GasStation station;
    public GasStationData fetcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        latitude = args.getInt("gasStationLatitude");
        longitude = args.getInt("gasStationLongitude");

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(A());
        historyDays = sharedPref.getString("history_days", "30");
    }

    @Override
    public void onPause() {
        super.onPause();
        attached = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null view means onCreateView had no container; attached then stays false and no load
        // starts.
        if (view == null)
            return;

        attached = true;
        // Station data is read from the hosting activity on every resume, so lookups use the
        // activity's current data.
        fetcher = ((GasActivity) A()).stationData;

        station = fetcher.findStation(latitude, longitude);
        // A station missing from the data leaves the layout as inflated and skips the load.
        if (station == null) {
            Log.d("GasStationDetailFragment", "No gas station found");
            return;
        }

        loadHistory();
    }

    public View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without a container no UI is built; view stays null and onResume then does nothing.
        if (container == null)
            return null;

        view = inflater.inflate(R.layout.gas_station_price_history, container, false);

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
                A(), R.layout.spinner_adapter_history, G().getStringArray(R.array.history_texts));
        Spinner spinner = view.findViewById(R.id.HistoryOptions);
        spinner.setAdapter(adapter);
        // history_texts and history_values are used in parallel by position, so their entries must
        // stay in the same order.
        spinner.setSelection(Arrays.asList(G().getStringArray(R.array.history_values)).indexOf(historyDays));

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String newValue = G().getStringArray(R.array.history_values)[position];
                // A selection equal to the held value changes nothing, so only a real change saves
                // the value and reloads.
                if (!newValue.equals(historyDays)) {
                    historyDays = newValue;

                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(A());
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("history_days", historyDays);
                    // apply writes asynchronously; historyDays already holds the new value, so the
                    // reload does not wait for the write.
                    editor.apply();

                    loadHistory();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return view;
    }

    public final int dpToPx(float dip) {
        final float scale = G().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 2 dp at density 2.75 gives 5.5 + 0.5 = 6.0, which becomes 6
        // px.
        return (int) (dip * scale + 0.5f);
    }

    public final void loadHistory() {
        if (!this.K()) {
            return;
        }

        view.findViewById(R.id.Loading).setVisibility(View.VISIBLE);
        // The chart area stays hidden behind the loading view until onPostExecute swaps them back.
        view.findViewById(R.id.ChartParent).setVisibility(View.GONE);
        // Each call starts its own task, and onPostExecute replaces the chart views, so the last
        // task to finish decides what is shown.
        new HistoryLoadTask().execute();
    }

    /**
     * The background half fetches and parses; the main-thread half turns the returned series into
     * a chart.
     */
    public final class HistoryLoadTask extends AsyncTask<Object, Double, x6.c_2> {
        @Override
        public x6.c_2 doInBackground(Object... params) {
            // The series is named after the current fuel. It is returned even when the request or
            // parsing fails, keeping any points added before the failure.
            x6.c_2 dataset = new x6.c_2(fetcher.getFuelName());
            try {
                // Form-style parameters: the station's E6 coordinates, the fetcher's fuel type and
                // the selected day count.
                String request = "latitude=" + station.latitudeE6
                        + "&longitude=" + station.longitudeE6
                        + "&combustible=" + fetcher.fuelType
                        + "&days=" + historyDays;
                String response = ColorUtil.readString(
                        ColorUtil.request("https://api.fuelprices.example/history", request));
                // The response must be a JSON array of objects, each with a date in yyyy-mm-dd
                // form (what java.sql.Date.valueOf accepts) and a numeric price.
                JSONArray json = new JSONArray(response);
                for (int i = 0; i < json.length(); i++) {
                    dataset.e(Date.valueOf(json.getJSONObject(i).getString("date")),
                            json.getJSONObject(i).getDouble("price"));
                }
            } catch (Exception e) {
                // Any failure, whether network, JSON or a bad date, is logged and ends parsing at
                // that entry; earlier points are kept.
                Log.e("JSON", "There was an error parsing the JSON", e);
            }
            return dataset;
        }

        @Override
        public void onPostExecute(x6.c_2 result) {
            super.onPostExecute(result);

            // A result that arrives after onPause is dropped, so the views of a paused fragment
            // are left alone.
            if (!attached) {
                return;
            }

            final x6.d dataset = new x6.d();
            synchronized (dataset) {
                dataset.q.add(result);
            }
            // There is one colour and one line width per series, and the loop makes one series
            // renderer per colour, which matches the single series added above.
            final int[] COLORS = new int[]{G().getColor(R.color.maincolor_pressed)};
            final int[] LINE_WIDTHS = new int[]{2};
            final y6.c_2 renderer = new y6.c_2();
            for (int i = 0; i < COLORS.length; i++) {
                y6.d seriesRenderer = new y6.d();
                seriesRenderer.w = dpToPx(2);
                seriesRenderer.v = dpToPx(2);
                seriesRenderer.q = COLORS[i];
                seriesRenderer.u = LINE_WIDTHS[i];
                renderer.E.add(seriesRenderer);
            }

            renderer.M[0] = J(R.string.price);

            // One day of margin on each side of the time axis
            renderer.h(result.s - DateUtils.DAY_IN_MILLIS, 0);
            renderer.g(result.t + DateUtils.DAY_IN_MILLIS, 0);
            renderer.j(result.u - 0.1, 0);
            renderer.i(result.v + 0.1, 0);

            renderer.C = true;
            renderer.D = true;
            renderer.A = false;
            renderer.v = true;
            renderer.w = true;

            renderer.b0 = -1;
            renderer.y = Color.BLACK;
            renderer.u = Color.BLACK;
            renderer.t = Color.BLACK;
            renderer.l0 = Color.BLACK;
            renderer.m0[0] = Color.BLACK;
            renderer.h0[0] = Paint.Align.LEFT;
            renderer.i0 = -5;

            renderer.N = dpToPx(16);
            renderer.q = dpToPx(20);
            renderer.z = dpToPx(15);
            renderer.B = dpToPx(15);
            renderer.d0 = dpToPx(3);

            renderer.G = new int[]{0, dpToPx(20), 0, dpToPx(20)};
            renderer.H = false;
            renderer.X = false;
            renderer.Y = false;
            renderer.Z = false;
            renderer.a0 = false;

            renderer.J = true;

            LinearLayout layout = view.findViewById(R.id.ChartParent);

            int seriesCount;
            synchronized (dataset) {
                seriesCount = dataset.q.size();
            }
            // The chart needs exactly one renderer per series; here one series meets one colour,
            // and the check would fail if COLORS grew without more series.
            if (seriesCount != renderer.E.size()) {
                throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
            }

            w6.f_2 chart = new w6.f_2(dataset, renderer);
            chart.A = "dd/MM";

            v6.b_2 chartView = new v6.b_2(A(), chart);

            // Earlier charts are removed first, so repeated loads do not stack charts in the
            // layout.
            layout.removeAllViews();
            layout.addView(chartView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            // The visibility swap is the reverse of the one in loadHistory.
            layout.setVisibility(View.VISIBLE);
            view.findViewById(R.id.Loading).setVisibility(View.GONE);
        }
    }
}
