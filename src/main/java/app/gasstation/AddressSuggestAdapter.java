/*
 * Suggests addresses for an AutoCompleteTextView and colours its text by whether a location has
 * been resolved. After attach, every edit resets the stored coordinates to 0.0 and posts a message
 * to the handler, which recolours the field. Each filtering run fetches up to ten matches over
 * HTTP, parses the features into display names and points, and publishes both lists together. When
 * exactly one match comes back, its point becomes the resolved location. The handler then turns
 * the text green.
 */
package app.gasstation;

import android.content.Context;
import android.graphics.Color;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import util.ColorUtil;

import com.telbeza.gas.spain.R;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AddressSuggestAdapter extends ArrayAdapter {
    /**
     * suggestions and points are parallel: entry i of points is the location of suggestion i.
     * publishResults replaces both lists together to keep them paired.
     */
    public ArrayList<String> suggestions = new ArrayList<String>();
    public ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
    public Context context;
    public Geocoder geocoder;
    /**
     * 0.0 in either coordinate means no location is resolved. Only a single-match filtering run
     * sets these fields, and every text edit resets them.
     */
    public double latitude;
    public double longitude;
    public AutoCompleteTextView textView;
    /**
     * The message content is ignored, so any message recolours the field from the current state.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message msg) {
            // Grey when disabled, green once a location is resolved, red otherwise
            if (AddressSuggestAdapter.this.textView != null) {
                if (!AddressSuggestAdapter.this.textView.isEnabled()) {
                    AddressSuggestAdapter.this.textView.setTextColor(Color.LTGRAY);
                } else if (AddressSuggestAdapter.this.latitude != 0.0 && AddressSuggestAdapter.this.longitude != 0.0) {
                    AddressSuggestAdapter.this.textView.setTextColor(AddressSuggestAdapter.this.context.getResources().getColor(R.color.green));
                } else {
                    AddressSuggestAdapter.this.textView.setTextColor(Color.RED);
                }
            }
            return false;
        }
    });
    public SuggestionFilter filter;

    public AddressSuggestAdapter(Context context) {
        // Rows use the spinner_adapter layout. getCount and getItem read suggestions, so
        // ArrayAdapter's own list is not used for display.
        super(context, R.layout.spinner_adapter);
        this.filter = new SuggestionFilter();
        this.context = context;
        this.geocoder = new Geocoder(context);
        this.latitude = 0.0;
        this.longitude = 0.0;
    }

    /**
     * Until this is called, textView is null: the handler recolours nothing and performFiltering
     * accepts results for any query.
     */
    public final void attach(AutoCompleteTextView textView) {
        this.textView = textView;
        textView.setAdapter(this);
        textView.setOnItemClickListener(new ListItemClickListener(this));
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // An edit drops the location resolved for the earlier text before the new
                // filtering finishes, so the field turns red, or grey when disabled.
                AddressSuggestAdapter.this.latitude = 0.0;
                AddressSuggestAdapter.this.longitude = 0.0;
                AddressSuggestAdapter.this.handler.sendEmptyMessage(0);
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Only the suggestions are emptied here; points keeps its entries until the next filtering
     * run publishes its results.
     */
    @Override
    public final void clear() {
        this.suggestions.clear();
    }

    @Override
    public final int getCount() {
        // Counts the last published suggestions, so the dropdown shows the previous results until
        // publishResults replaces the list.
        return this.suggestions.size();
    }

    @Override
    public final Object getItem(int index) {
        return this.suggestions.get(index);
    }

    @Override
    public final Filter getFilter() {
        return this.filter;
    }

    @Override
    public final void add(Object object) {
        // The cast makes any non-String argument throw ClassCastException.
        String item = (String) object;
        this.suggestions.add(item);

    }

    private final class SuggestionFilter extends Filter {
        /**
         * This one FilterResults instance is refilled and returned on every filtering run.
         */
        public Filter.FilterResults results;

        private SuggestionFilter() {
            this.results = new Filter.FilterResults();
        }

        @Override
        public final Filter.FilterResults performFiltering(CharSequence constraint) {
            // The lists are filled here on the worker thread and handed to the adapter only in
            // publishResults, on the UI thread. A failed request leaves no suggestions behind.
            ArrayList<String> suggestions = new ArrayList<String>();
            ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
            // With a null constraint nothing is requested, and two empty lists are published,
            // which empties the dropdown. The geocoder is only tested for null; the lookup itself
            // goes over HTTP.
            if (AddressSuggestAdapter.this.geocoder != null && constraint != null) {
                try {
                    StringBuffer queryBuf = new StringBuffer();
                    // The query text is URL-encoded as UTF-8, and the request asks for at most 10
                    // results with language es.
                    queryBuf.append("https://api.fuelmap.example/address" + "?q=" + URLEncoder.encode(constraint.toString(), "utf8") + "&limit=" + 10 + "&lang=es");
                    String response = ColorUtil.readString(new URL(queryBuf.toString()).openConnection().getInputStream());
                    JSONObject json = new JSONObject(response);
                    // A response without a features array throws here, and the catch below handles
                    // it.
                    JSONArray features = (JSONArray) json.get("features");
                    String query = constraint.toString();
                    // Results for text the user has already changed are skipped
                    if (AddressSuggestAdapter.this.textView == null || query.equals(AddressSuggestAdapter.this.textView.getText().toString())) {
                        for (int i = 0; i < features.length(); i++) {
                            JSONObject feature = features.getJSONObject(i);
                            JSONObject prop = feature.getJSONObject("properties");
                            // Name, city and state are joined with ", " in that order, skipping
                            // absent keys. Name "Calle Mayor" and city "Madrid" give "Calle Mayor,
                            // Madrid"; no keys give an empty string.
                            ArrayList<String> parts = new ArrayList<String>();
                            if (prop.has("name")) parts.add(prop.getString("name"));
                            if (prop.has("city")) parts.add(prop.getString("city"));
                            if (prop.has("state")) parts.add(prop.getString("state"));
                            StringBuffer nameBuf = new StringBuffer();
                            Iterator<String> iterator = parts.iterator();
                            if (iterator.hasNext()) {
                                while (true) {
                                    String part = iterator.next();
                                    nameBuf.append(part);
                                    if (!iterator.hasNext()) {
                                        break;
                                    }
                                    nameBuf.append(", ");
                                }
                            }
                            String featureName = nameBuf.toString();
                            // Index 1 of the coordinate pair is passed to GeoPoint first and index
                            // 0 second, which reverses the order the pair arrives in.
                            JSONArray coordinates = feature.getJSONObject("geometry").getJSONArray("coordinates");
                            suggestions.add(featureName);
                            points.add(new GeoPoint(coordinates.getDouble(1), coordinates.getDouble(0)));
                        }

                        // A single match is taken as the resolved location
                        if (suggestions.size() == 1) {
                            // These fields are written on the filtering thread. The message hands
                            // the repaint to the handler, which recolours the field green.
                            AddressSuggestAdapter.this.latitude = points.get(0).latitude;
                            AddressSuggestAdapter.this.longitude = points.get(0).longitude;
                            AddressSuggestAdapter.this.handler.sendEmptyMessage(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Both lists travel together in values; publishing puts them in the adapter.
            this.results.values = new Object[]{suggestions, points};
            // The count mirrors the suggestions list, which has the same size as points.
            this.results.count = suggestions.size();
            return this.results;

        }

        @Override
        public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
            Object[] lists = (Object[]) results.values;
            // The lists are swapped in by reference. notifyDataSetChanged makes the view re-read
            // getCount and getItem.
            AddressSuggestAdapter.this.suggestions = (ArrayList<String>) lists[0];
            AddressSuggestAdapter.this.points = (ArrayList<GeoPoint>) lists[1];
            AddressSuggestAdapter.this.notifyDataSetChanged();
        }
    }
}
