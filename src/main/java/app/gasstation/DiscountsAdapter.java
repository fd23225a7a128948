/*
 * Lists the discounts held in the discounts list of the GasStationData obtained from getInstance.
 * Each row shows a logo chosen by the entry's type, then a name. An entry with no location is
 * named by its type, matched against the GasStation brand codes, and its address line is hidden.
 * An entry with a location shows its own title and address. Each row also shows the percentage and
 * the cents of the discount.
 */
package app.gasstation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbeza.gas.spain.R;

import java.text.DecimalFormat;

import util.Formatter;

final public class DiscountsAdapter extends BaseAdapter {
    public Context context;
    /**
     * Read live on every getCount and getView call, so the rows always reflect the current
     * contents of its discounts list.
     */
    public GasStationData repository;

    public DiscountsAdapter(Context context) {
        this.context = context;
        // The lookup uses the application context, while row inflation keeps using the context
        // passed in.
        repository = GasStationData.getInstance(context.getApplicationContext());
    }

    @Override
    public int getCount() {
        return repository.discounts.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the discount entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LinearLayout v;
        // Reuses the recycled row when present, otherwise inflates the discount row layout.
        if (view == null) {
            v = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.discounts_adapter, viewGroup, false);
        } else {
            v = (LinearLayout) view;
        }
        // Binding runs in one try block in this order: logo, brand or title, optional address, the
        // percentage as Formatter.formatDecimal plus "%", and the cents with DecimalFormat "0.0"
        // (a value of 2 shows as "2.0").
        try {
            RouteSettings d;
            // Looks the entry up only for a position inside the current list size.
            if (i >= 0 && i < repository.discounts.size()) {
                d = repository.discounts.get(i);
            } else {
                d = null;
            }
            ((ImageView) v.findViewById(R.id.BrandLogo)).setImageResource(androidx.appcompat.widget.BrandIcons.drawableId(d.type));
            TextView txtBrandOrName = v.findViewById(R.id.BrandOrName);
            TextView txtAddress = v.findViewById(R.id.Address);
            // A null location selects the brand branch, which names the entry by its type code
            // alone.
            if (d.location == null) {
                // Each case maps one GasStation brand byte to its string resource. For example,
                // type 9 (BRAND_ALCAMPO) shows brand_alcampo. Any code not listed falls to
                // brand_others.
                switch (d.type) {
                    case GasStation.BRAND_ALCAMPO:
                        txtBrandOrName.setText(R.string.brand_alcampo);
                        break;
                    case GasStation.BRAND_AUTONETOIL:
                        txtBrandOrName.setText(R.string.brand_autonetoil);
                        break;
                    case GasStation.BRAND_AVIA:
                        txtBrandOrName.setText(R.string.brand_avia);
                        break;
                    case GasStation.BRAND_BALLENOIL:
                        txtBrandOrName.setText(R.string.brand_ballenoil);
                        break;
                    case GasStation.BRAND_BONAREA:
                        txtBrandOrName.setText(R.string.brand_bonarea);
                        break;
                    case GasStation.BRAND_BP:
                        txtBrandOrName.setText(R.string.brand_bp);
                        break;
                    case GasStation.BRAND_CAMPSA:
                        txtBrandOrName.setText(R.string.brand_campsa);
                        break;
                    case GasStation.BRAND_CARREFOUR:
                        txtBrandOrName.setText(R.string.brand_carrefour);
                        break;
                    case GasStation.BRAND_CEPSA:
                        txtBrandOrName.setText(R.string.brand_cepsa);
                        break;
                    case GasStation.BRAND_DISA:
                        txtBrandOrName.setText(R.string.brand_disa);
                        break;
                    case GasStation.BRAND_ECLECERC:
                        txtBrandOrName.setText(R.string.brand_eleclerc);
                        break;
                    case GasStation.BRAND_EROSKI:
                        txtBrandOrName.setText(R.string.brand_eroski);
                        break;
                    case GasStation.BRAND_ESCLATOIL:
                        txtBrandOrName.setText(R.string.brand_esclatoil);
                        break;
                    case GasStation.BRAND_ESSO:
                        txtBrandOrName.setText(R.string.brand_esso);
                        break;
                    case GasStation.BRAND_EVOLUTION:
                        txtBrandOrName.setText(R.string.brand_evolution);
                        break;
                    case GasStation.BRAND_GALP:
                        txtBrandOrName.setText(R.string.brand_galp);
                        break;
                    case GasStation.BRAND_IBERDOEX:
                        txtBrandOrName.setText(R.string.brand_iberdoex);
                        break;
                    case GasStation.BRAND_MEROIL:
                        txtBrandOrName.setText(R.string.brand_meroil);
                        break;
                    case GasStation.BRAND_PCAN:
                        txtBrandOrName.setText(R.string.brand_pcan);
                        break;
                    case GasStation.BRAND_PETROCAT:
                        txtBrandOrName.setText(R.string.brand_petrocat);
                        break;
                    case GasStation.BRAND_PETROMIRALLES:
                        txtBrandOrName.setText(R.string.brand_petromiralles);
                        break;
                    case GasStation.BRAND_PETRONOR:
                        txtBrandOrName.setText(R.string.brand_petronor);
                        break;
                    case GasStation.BRAND_REPOSTAR:
                        txtBrandOrName.setText(R.string.brand_repostar);
                        break;
                    case GasStation.BRAND_REPSOL:
                        txtBrandOrName.setText(R.string.brand_repsol);
                        break;
                    case GasStation.BRAND_SHELL:
                        txtBrandOrName.setText(R.string.brand_shell);
                        break;
                    case GasStation.BRAND_SIMPLY:
                        txtBrandOrName.setText(R.string.brand_simply);
                        break;
                    case GasStation.BRAND_TEXACO:
                        txtBrandOrName.setText(R.string.brand_texaco);
                        break;
                    case GasStation.BRAND_TGAS:
                        txtBrandOrName.setText(R.string.brand_tgas);
                        break;
                    case GasStation.BRAND_VALCARCE:
                        txtBrandOrName.setText(R.string.brand_valcarce);
                        break;
                    default:
                        txtBrandOrName.setText(R.string.brand_others);
                        break;
                }
                // GONE collapses the address line. Rows are recycled, so the other branch must set
                // VISIBLE again, or a reused row would keep the address hidden.
                txtAddress.setVisibility(View.GONE);
            } else {
                // An entry with a location shows its own title and address instead of a brand
                // name.
                txtBrandOrName.setText(d.title);
                txtAddress.setText(d.address);
                // Restores visibility that an earlier bind of this recycled row may have set to
                // GONE.
                txtAddress.setVisibility(View.VISIBLE);
            }
            ((TextView) v.findViewById(R.id.DiscountPercentage)).setText(Formatter.formatDecimal(d.percentage) + "%");
            ((TextView) v.findViewById(R.id.DiscountCents)).setText(new DecimalFormat("0.0").format(d.cents));
        } catch (Exception e) {
            // A failure is printed, and the partly bound row is still returned.
            e.printStackTrace();
        }
        return v;
    }
}
