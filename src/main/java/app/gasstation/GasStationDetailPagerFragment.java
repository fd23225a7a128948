/*
 * A fragment that shows one station in a ViewPager fed by a StationPagerAdapter. Q builds the
 * adapter from the latitude, longitude and calledFromMap values stored in the bundle w. L attaches
 * that adapter, and Y sets the title and checks that the station is still in the activity's
 * stationData. L uses the pager and viewPager fields that Q sets, so Q has to run before L.
 */
package app.gasstation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telbeza.gas.spain.GasActivity;
import com.telbeza.gas.spain.R;

/**
 * Detail screen of one station: the pages of StationPagerAdapter under their titles. The screen
 * leaves itself through PopBackStackHandler when its station is not among the filtered stations.
 */
public class GasStationDetailPagerFragment extends Fragment {
    public StationPagerAdapter pager;
    public ViewPager viewPager;

    @Override
    public View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = w;
        pager = new StationPagerAdapter(((GasActivity) A()).n(), A(), args.getInt("gasStationLatitude"),
                args.getInt("gasStationLongitude"), args.getBoolean("calledFromMap"));
        viewPager = new ViewPager(A());
        return viewPager;
    }

    @Override
    public void L(Bundle savedInstanceState) {
        super.L(savedInstanceState);
        // Item 1 is the middle of the three pages, whose titles the tests read as combustibles,
        // detail and historical, so the screen opens on the detail page.
        viewPager.setAdapter(pager);
        viewPager.setCurrentItem(1);
    }

    @Override
    public void Y() {
        super.Y();
        ((GasActivity) A()).showTitle(J(R.string.detail));
        // The coordinates are integers in millionths of a degree (for example, 40433812 is
        // 40.433812). When filtering has dropped the station, an empty message is posted to a
        // main-looper Handler rather than leaving the screen inside this call.
        if (((GasActivity) A()).stationData.findStation(pager.latitude, pager.longitude) == null)
            new Handler(Looper.getMainLooper(), new PopBackStackHandler(this)).sendEmptyMessage(0);
    }
}
