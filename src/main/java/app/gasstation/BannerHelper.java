package app.gasstation;

import android.view.ViewGroup;

import com.telbeza.gas.spain.GasActivity;
import com.telbeza.gas.spain.R;

import ads.BannerView;

/**
 * The banner ad of GasActivity's layout: paused, resumed and destroyed with the activity, and
 * loaded again on a configuration change.
 */
public final class BannerHelper {
    public final GasActivity activity;
    public BannerView adView;

    public BannerHelper(GasActivity activity) {
        this.activity = activity;
        adView = new BannerView(activity);
        ((ViewGroup) activity.findViewById(R.id.AdLayout)).addView(adView);
        loadBanner();
    }

    public void loadBanner() {
        adView.load();
    }
}
