/*
 * The app's brand icon set: one drawable per brand code
 * (GasStation.BRAND_*, 0 for the other brands).
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.telbeza.gas.spain.R;

public final class BrandIcons {
    /**
     * The 30 brand codes in the order of DiscountActivity's brand names: others first, then by
     * name (alcampo 9, autonetoil 24, avia 22, ballenoil 17, bonarea 20, bp 8, campsa 4,
     * carrefour 11, cepsa 2, disa 13, eleclerc 21, eroski 10, esclatoil 25, esso 6, evolution 18,
     * galp 7, iberdoex 26, meroil 12, pcan 15, petrocat 19, petromiralles 27, petronor 5,
     * repostar 28, repsol 1, shell 3, simply 29, texaco 14, tgas 16, valcarce 23).
     */
    public static final int[] BRAND_ORDER = {0, 9, 24, 22, 17, 20, 8, 4, 11, 2, 13, 21, 10, 25, 6, 18, 7,
            26, 12, 15, 19, 27, 5, 28, 1, 3, 29, 14, 16, 23};

    /** Index i is the icon of brand code i. */
    static final int[] ICONS = {
            R.drawable.brand_0, R.drawable.brand_1, R.drawable.brand_2, R.drawable.brand_3,
            R.drawable.brand_4, R.drawable.brand_5, R.drawable.brand_6, R.drawable.brand_7,
            R.drawable.brand_8, R.drawable.brand_9, R.drawable.brand_10, R.drawable.brand_11,
            R.drawable.brand_12, R.drawable.brand_13, R.drawable.brand_14, R.drawable.brand_15,
            R.drawable.brand_16, R.drawable.brand_17, R.drawable.brand_18, R.drawable.brand_19,
            R.drawable.brand_20, R.drawable.brand_21, R.drawable.brand_22, R.drawable.brand_23,
            R.drawable.brand_24, R.drawable.brand_25, R.drawable.brand_26, R.drawable.brand_27,
            R.drawable.brand_28, R.drawable.brand_29};

    public final Context context;

    public BrandIcons(Context context) {
        this.context = context;
    }

    /** The drawable id of a brand's icon; an unknown code gets the icon of the other brands. */
    public static int drawableId(int brand) {
        return brand >= 0 && brand < ICONS.length ? ICONS[brand] : ICONS[0];
    }

    /** A new Drawable of the brand's icon, so each caller may set its own bounds. */
    public Drawable drawable(int brand) {
        return context.getResources().getDrawable(drawableId(brand), context.getTheme());
    }
}
