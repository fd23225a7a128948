/*
 * Shows one station's details. The coordinates and the from-map flag arrive as arguments. Once the
 * view exists, the station is looked up in the hosting GasActivity's GasStationData, and
 * bindStation writes its fields, prices, savings and cost estimates into the layout. The map
 * buttons go back through the fragment manager or open the map fragment, and the navigate buttons
 * launch a navigation intent. Width against height decides which button row is shown and animated.
 */
package app.gasstation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telbeza.gas.spain.GasActivity;
import com.telbeza.gas.spain.R;

import util.ColorUtil;
import util.Formatter;

import java.text.DecimalFormat;

public class GasStationDetailFragment2 extends Fragment implements View.OnClickListener {
    public GasStation station;
    public GasStationData gasData;
    public View rootView;
    /**
     * Millionths of a degree, compared exactly with GasStation.latitudeE6 and longitudeE6 in
     * findStation; they stay 0 until the arguments are read.
     */
    public int stationLatitude = 0, stationLongitude = 0;
    /**
     * When true, the map button calls the fragment manager with l_2(-1, 0) instead of asking
     * GasActivity to show the map fragment.
     */
    public boolean calledFromMap = false;

    @Override
    public final void P(Bundle savedInstanceState) {
        super.P(savedInstanceState);

        // Reads the three keys that StationPagerAdapter.getItem puts; a missing key yields
        // Bundle's default of 0 or false.
        Bundle args = this.w;
        this.stationLatitude = args.getInt("gasStationLatitude");
        this.stationLongitude = args.getInt("gasStationLongitude");
        this.calledFromMap = args.getBoolean("calledFromMap");
    }

    @Override
    public final void Y() {
        super.T = true;
        // rootView is null when Q got no container, and then nothing is animated or bound.
        if (this.rootView == null)
            return;

        this.animateButtons();

        this.gasData = ((GasActivity)this.A()).stationData;
        // findStation searches only filteredStations, so a station removed by a later applyFilters
        // leaves station null and the views unbound.
        this.station = this.gasData.findStation(this.stationLatitude, this.stationLongitude);
        if (this.station == null) {
            Log.d("GasStationDetailFragment", "No gas station found");
            return;
        }
        this.bindStation();
    }

    @Override
    public final void onClick(View view) {
        // Both orientation variants of the map button share this branch; the two navigate layouts
        // fall through to the intent below.
        if (view.getId() == R.id.MapButtonLayoutV || view.getId() == R.id.MapButtonLayoutH) {
            if (this.calledFromMap) {
                FragmentManager fragmentManager = this.I;
                fragmentManager.w(fragmentManager.new l_2(-1, 0), false);
            } else {
                ((GasActivity) this.A()).showMapFragment(
                        this.stationLatitude, this.stationLongitude, false);
            }
            return;
        }

        try {
            // The URI uses decimal degrees from station.location; any exception here, including a
            // null station, ends in the centred error toast.
            String destination = "google.navigation:q="
                    + this.station.location.latitude + "," + this.station.location.longitude;
            this.q0(new Intent(Intent.ACTION_VIEW, Uri.parse(destination)));
        } catch (Exception e) {
            Toast toast = Toast.makeText(this.A(), R.string.error_navigation, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Updates a series of UI view elements in order to show the correct
     * gas station content about this.station
     */
    public final void bindStation() {
        if (!this.K()) {
            return;
        }

        ((ImageView) this.rootView.findViewById(R.id.BrandLogo)).setImageResource(
                androidx.appcompat.widget.BrandIcons.drawableId(this.station.brand)
        );
        ((TextView) this.rootView.findViewById(R.id.Name)).setText(this.station.name);

        // These are the bounds applyFilters found over valid discounted prices; they keep their
        // ±999999999 start values when no station had a price in (0, 10).
        double maxPrice = this.gasData.maxPrice;
        double minPrice = this.gasData.minPrice;
        double price = this.gasData.getDiscountedPrice(this.station);
        double priceWithoutDiscount = this.gasData.getFuelPrice(this.station);

        TextView savingTextView = this.rootView.findViewById(R.id.Saving);
        String saveTankText = this.J(R.string.save_tank);
        // A price outside (0, 10), such as the 999 returned for a missing fuel, is replaced by
        // maxPrice, so the saving is 0. Example: maxPrice 1.60, price 1.45 and tankLiters 50 give
        // (1.60 − 1.45) × 50 = 7.50.
        double save = (price > 0 && price < 10? price: maxPrice);
        double savePerTank = (maxPrice - save) * this.gasData.tankLiters;
        // The save_tank string carries a {} placeholder that receives the formatted amount.
        savingTextView.setText(saveTankText.replace("{}", Formatter.formatMoney(savePerTank)));
        savingTextView.setTextColor(ColorUtil.priceColor(price, minPrice, maxPrice));

        ((TextView) this.rootView.findViewById(R.id.Address)).setText(this.station.address);
        ((TextView) this.rootView.findViewById(R.id.City)).setText(this.station.town);
        ((TextView) this.rootView.findViewById(R.id.Province)).setText(this.station.province);

        TextView timetableView = this.rootView.findViewById(R.id.Timetable);
        boolean isOpen = this.station.isOpenNow();
        timetableView.setText(this.station.openingHours + " " + J(isOpen? R.string.opened: R.string.closed));
        timetableView.setTextColor(isOpen? Color.parseColor("#008800"): Color.RED);


        ((TextView) this.rootView.findViewById(R.id.SellsEverybody)).setText(
                "P".equals(this.station.publicAccess)? R.string.yes: R.string.no
        );
        ((TextView) this.rootView.findViewById(R.id.DateUpdated)).setText(this.station.dateUpdated);
        ((TextView) this.rootView.findViewById(R.id.Distance)).setText(
                new DecimalFormat("0.00").format(this.station.distance) + " Km"
        );
        ((TextView) this.rootView.findViewById(R.id.TankFull)).setText(
                Formatter.formatMoney(price * this.gasData.tankLiters) + " €"
        );

        TextView priceView = this.rootView.findViewById(R.id.Price);
        priceView.setTypeface(Typeface.createFromAsset(this.A().getAssets(), "digital7.ttf"));
        priceView.setText(Formatter.formatPrice(price));

        // An exact comparison is enough here, because getDiscountedPrice starts from getFuelPrice
        // and returns it unchanged when no discount matches; both return 999 for an invalid price.
        if (priceWithoutDiscount != price) {
            ((TextView) this.rootView.findViewById(R.id.PriceWithoutDiscount)).setText(
                    Formatter.formatPrice(priceWithoutDiscount) + " €/L"
            );

            this.rootView.findViewById(R.id.PriceWithoutDiscountRow).setVisibility(View.VISIBLE);
        } else {
            this.rootView.findViewById(R.id.PriceWithoutDiscountRow).setVisibility(View.GONE);
        }

        ((TextView) this.rootView.findViewById(R.id.Travelling)).setText(
                Formatter.formatMoney(price * this.station.distance * gasData.travelPercent / 100d) + " €"
        );
    }

    @Override
    public final View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null leaves rootView unset, which is what the rootView null check relies on.
        if (container == null) {
            return null;
        }

        this.rootView = inflater.inflate(R.layout.gas_station_detail, container, false);
        // All four button layouts share this fragment as listener, and onClick tells them apart by
        // view id.
        this.rootView.findViewById(R.id.MapButtonLayoutH).setOnClickListener(this);
        this.rootView.findViewById(R.id.MapButtonLayoutV).setOnClickListener(this);
        this.rootView.findViewById(R.id.NavigateButtonLayoutH).setOnClickListener(this);
        this.rootView.findViewById(R.id.NavigateButtonLayoutV).setOnClickListener(this);
        return this.rootView;
    }

    /** @noinspection deprecation*/
    public final void animateButtons() {
        // Orientation comes from the display size, not the configuration; a square display counts
        // as portrait.
        Display display = this.A().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();  // deprecated
        int height = display.getHeight();  // deprecated

        // Only the row that is made visible has its buttons animated.
        if (width > height) {
            this.rootView.findViewById(R.id.HorizontalButtons).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.VerticalButtons).setVisibility(View.GONE);

            this.rootView.findViewById(R.id.MapButtonLayoutH).startAnimation(
                    AnimationUtils.loadAnimation(
                            this.A(), R.anim.animation_right
                    )
            );
            this.rootView.findViewById(R.id.NavigateButtonLayoutH).startAnimation(
                    AnimationUtils.loadAnimation(
                            this.A(), R.anim.animation_right
                    )
            );
        } else {
            this.rootView.findViewById(R.id.HorizontalButtons).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.VerticalButtons).setVisibility(View.VISIBLE);

            this.rootView.findViewById(R.id.MapButtonLayoutV).startAnimation(
                    AnimationUtils.loadAnimation(
                            this.A(), R.anim.animation_bottom
                    )
            );
            this.rootView.findViewById(R.id.NavigateButtonLayoutV).startAnimation(
                    AnimationUtils.loadAnimation(
                            this.A(), R.anim.animation_bottom
                    )
            );
        }

    }


}
