/*
 * Click handler that moves the map fragment's camera to mapData.cheapestPoint, passing true where
 * the current-location listener passes false.
 */
package app.gasstation;

import android.view.View;

/**
 * Moves the map to the cheapest filtered station.
 */
public final class SelectedStationClickListener implements View.OnClickListener {
    public final GasMapFragment fragment;

    public SelectedStationClickListener(GasMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.moveCamera(fragment.mapData.cheapestPoint, true);
    }
}
