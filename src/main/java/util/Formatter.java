package util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number texts shown by the lists, the map and the detail screen, always with a dot as the
 * decimal separator (as the "0.00 Km" distances).
 */
public final class Formatter {

    private Formatter() {
    }

    /**
     * A fuel price in euros per litre with three decimals, e.g. 1.459. A value outside 0..10 is
     * the no-price marker (999) and shows as "?".
     */
    public static String formatPrice(double price) {
        if (!(price >= 0 && price <= 10)) {
            return "?";
        }
        return format("0.000", price);
    }

    /** An amount of euros with two decimals, e.g. 7.50. */
    public static String formatMoney(double amount) {
        return format("0.00", amount);
    }

    /** A plain number with at most two decimals and no trailing zeros, e.g. 5, 2.5, 0.12. */
    public static String formatDecimal(double value) {
        return format("0.##", value);
    }

    private static String format(String pattern, double value) {
        // DecimalFormat is not thread-safe, so each call gets its own.
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}
