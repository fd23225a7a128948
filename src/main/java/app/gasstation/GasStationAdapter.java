/*
 * Binds station rows from the GasStationData in repository. The count is its favoriteCount in
 * display mode 2, otherwise the size of filteredStations, and 0 while repository is null. Each row
 * shows the station from getStation(index): brand logo, name, address, distance, discounted price,
 * a saving measured against maxPrice, a travelling cost, the open or closed state, and a favorite
 * background. repository, minPrice and maxPrice are public fields that the row math reads at bind
 * time.
 */
package app.gasstation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbeza.gas.spain.R;

import java.text.DecimalFormat;

import util.ColorUtil;
import util.Formatter;

final public class GasStationAdapter extends BaseAdapter {

    public Context context;
    public Typeface priceTypeface;
    public GasStationData repository;
    public int displayMode, layoutResId;
    public double minPrice, maxPrice;

    public GasStationAdapter(androidx.fragment.app.o_2 context, int displayMode) {
        super();

        this.context = context;
        this.displayMode = displayMode;
        priceTypeface = Typeface.createFromAsset(context.getAssets(), "digital7.ttf");

            // Modes 0 and 2 use the price row layout and mode 1 the distance layout. The chosen
            // layout also decides how the price is drawn in getView.
            if (displayMode == 0)
                layoutResId = R.layout.gas_station_adapter_price;
            else if (displayMode == 1)
                layoutResId = R.layout.gas_station_adapter_distance;
            else if (displayMode == 2)
                layoutResId = R.layout.gas_station_adapter_price;
    }

    @Override
    public int getCount() {
        // Mode 2 counts only favorites, while the other modes count every filtered station.
        return (repository == null) ? 0 : (displayMode == 2) ? repository.favoriteCount : repository.filteredStations.size();
    }

    @Override
    public Object getItem(int index) {
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        LinearLayout v = (view == null ? (LinearLayout) LayoutInflater.from(context).inflate(layoutResId, viewGroup, false) : (LinearLayout) view);
        try {
            // Row positions are passed straight to getStation, which decides which station a
            // position refers to.
            GasStation station = repository.getStation(index);
            ((ImageView) v.findViewById(R.id.BrandLogo)).setImageResource(androidx.appcompat.widget.BrandIcons.drawableId(station.brand));

            ((TextView) v.findViewById(R.id.Name)).setText(station.name);
            ((TextView) v.findViewById(R.id.Address)).setText(station.address + ", " + station.town);
            ((TextView) v.findViewById(R.id.Distance)).setText(new DecimalFormat("0.00").format(station.distance) + " Km");

            // The price used for the saving, the colour and the travelling cost is the discounted
            // price for the station's fuel.
            double priceSelected = repository.getDiscountedPrice(station);

            TextView txtPrice = v.findViewById(R.id.Price);

            // The price layout shows a bare number in the digital typeface. The distance layout
            // keeps its default typeface and appends " €/L".
            if(layoutResId == R.layout.gas_station_adapter_price) {
                txtPrice.setTypeface(priceTypeface);
                txtPrice.setText(Formatter.formatPrice(priceSelected));
            }
            else
                txtPrice.setText(Formatter.formatPrice(priceSelected) + " \u20ac/L");

            String savingString = context.getString(R.string.saving);

            // Prices outside the valid range give no saving
            double priceGap = maxPrice - (priceSelected > 0.0 && priceSelected < 10.0 ? priceSelected : maxPrice);
            double saving = repository.tankLiters * priceGap;

            ((TextView) v.findViewById(R.id.Saving)).setText(savingString.replace("{}", Formatter.formatDecimal(saving)));

            ((TextView) v.findViewById(R.id.Saving)).setTextColor(ColorUtil.priceColor(priceSelected, minPrice, maxPrice));

            String travellingString = context.getString(R.string.travelling_cost);
            // Distance times travelPercent percent, priced per unit. For example, price 1.50,
            // distance 4 and travelPercent 6 give 1.5 × 4 × 6 / 100 = 0.36.
            double travellingCost = priceSelected * station.distance * repository.travelPercent / 100.0;

            ((TextView) v.findViewById(R.id.Travelling)).setText(travellingString.replace("{}", Formatter.formatDecimal(travellingCost)));

            // Reads the clock on every bind, so the open or closed label reflects the time the row
            // was last drawn.
            boolean opened = station.isOpenNow();
            ((TextView) v.findViewById(R.id.Opened)).setText(context.getString(opened ? R.string.opened : R.string.closed));
            ((TextView) v.findViewById(R.id.Opened)).setTextColor(opened ? Color.parseColor("#008800") : Color.RED);

            // Both branches set the background, because a recycled row may still carry the other
            // one.
            if (station.favorite) {
                v.getChildAt(0).setBackgroundResource(R.drawable.background_list_favorite);
            } else {
                v.getChildAt(0).setBackgroundResource(R.drawable.background_list);
            }
        } catch (Exception e) {
            // A failure is printed, and the partly bound row is returned.
            e.printStackTrace();
        }
        return v;
    }
}
