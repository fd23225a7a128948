/*
 * Supplies three pages for one station (all prices, detail, history). Each is built fresh with the
 * same coordinates and from-map flag as arguments. Titles come from string resources in that
 * order, and the page count follows the titles array.
 */
package app.gasstation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.telbeza.gas.spain.R;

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

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 yields GasStationDetailFragment; detailFragment is
        // overwritten each time position 1 is created.
        Fragment page = position == 0 ? new GasStationAllPricesFragment()
                : position == 1 ? (detailFragment = new GasStationDetailFragment2())
                : new GasStationDetailFragment();
        Bundle args = new Bundle();
        // These keys must match the ones GasStationDetailFragment2 reads.
        args.putInt("gasStationLatitude", latitude);
        args.putInt("gasStationLongitude", longitude);
        args.putBoolean("calledFromMap", fromMap);
        page.n0(args);
        return page;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past 2 throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
