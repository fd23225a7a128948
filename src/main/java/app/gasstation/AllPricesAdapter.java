/*
 * Backs a list of fuel names paired with prices, held in the parallel lists names and prices.
 * Callers fill these lists through addPrice, and getView binds entry i of each list into one row.
 * Prices are drawn in a typeface loaded once from the digital7.ttf asset.
 */
package app.gasstation;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbeza.gas.spain.R;

import java.util.ArrayList;

import util.Formatter;

final public class AllPricesAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<String> names;
    public ArrayList<Double> prices;
    public Typeface priceTypeface;

    public AllPricesAdapter(androidx.fragment.app.o_2 context) {
        this.context = context;
        priceTypeface = Typeface.createFromAsset(context.getAssets(), "digital7.ttf");
        names = new ArrayList<>();
        prices = new ArrayList<>();
    }

    /**
     * Skips null prices and the 999.0 that GasStation's constructor puts in every price field.
     * Both lists grow together, so names and prices stay the same length and index i of one always
     * belongs to index i of the other.
     */
    public void addPrice(String name, Double price) {
        if (price != null && price.doubleValue() != 999.0) {
            this.names.add(name);
            this.prices.add(price);
        }
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int i) {
        return names.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when one is passed in, otherwise inflates a new one from the
        // all-prices row layout.
        LinearLayout v = (view == null ? (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gas_station_all_prices_adapter, viewGroup, false) : (LinearLayout) view);
        try {
            ((TextView) v.findViewById(R.id.Combustible)).setText(names.get(i));
            TextView txtPrice = v.findViewById(R.id.Price);
            txtPrice.setText(Formatter.formatPrice(prices.get(i)));
            txtPrice.setTypeface(priceTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

}
