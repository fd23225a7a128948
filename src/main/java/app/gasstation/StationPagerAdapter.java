package app.gasstation;

import com.telbeza.gas.spain.R;

/**
 * Keeps the station coordinates, whether it was opened from the map, and three page titles read
 * once from activity strings.
 */
public final class StationPagerAdapter extends androidx.fragment.app.a0_2 {

    public String titles[];
    public GasStationDetailFragment2 detailFragment;

    public int latitude, longitude;
    public boolean fromMap;

    public StationPagerAdapter(androidx.fragment.app.w_2 fragmentManager, androidx.fragment.app.o_2 activity, int lat, int lon, boolean fromMap) {
        super(fragmentManager);

        this.latitude = lat;
        this.longitude = lon;
        this.fromMap = fromMap;

        this.titles = new String[]{
                activity.getString(R.string.combustibles),
                activity.getString(R.string.detail),
                activity.getString(R.string.historical)
        };
    }
}
