/*
 * For the picked row, copies that row's point into the adapter's latitude and longitude, then
 * sends message 0 to the adapter's handler.
 */
package app.gasstation;

import android.view.View;
import android.widget.AdapterView;

/**
 * A picked suggestion resolves the field to its point and updates the text colour.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final AddressSuggestAdapter adapter;

    public ListItemClickListener(AddressSuggestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If points has no entry at this position, latitude and longitude keep their previous
        // values, but the handler still gets message 0.
        if (position < adapter.points.size()) {
            GeoPoint point = adapter.points.get(position);
            adapter.latitude = point.latitude;
            adapter.longitude = point.longitude;
        }
        adapter.handler.sendEmptyMessage(0);
    }
}
