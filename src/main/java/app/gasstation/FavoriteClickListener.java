/*
 * Click handler that recentres the map fragment's camera on mapData.location; it passes false to
 * moveCamera, where the cheapest-station listener passes true.
 */
package app.gasstation;

import android.view.View;

/**
 * Moves the map back to the current location.
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final GasMapFragment fragment;

    public FavoriteClickListener(GasMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.moveCamera(fragment.mapData.location, false);
    }
}
