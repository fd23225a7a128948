package util;

import android.app.Activity;

import com.telbeza.gas.spain.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The app's theme, the attributes of IconCheckBoxPreference, the price colours and the HTTP
 * requests to the station services.
 */
public final class ColorUtil {

    /** The attributes IconCheckBoxPreference reads; index 0 is its icon. */
    public static final int[] iconCheckBoxAttrs = R.styleable.IconCheckBoxPreference;

    /** Green for the cheapest price of the range. */
    private static final int CHEAP_RED = 0x00, CHEAP_GREEN = 0x88;
    /** Red for the most expensive price of the range. */
    private static final int EXPENSIVE_RED = 0xCC;

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    private ColorUtil() {
    }

    /** Sets the app's theme; called before the activity inflates its views. */
    public static void applyTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }

    /**
     * Sends a GET request to url with the form-encoded query appended (url?query) and returns
     * the answer's body. A failed connection or an HTTP error status throws.
     */
    public static InputStream request(String url, String query) throws IOException {
        String address = (query == null || query.isEmpty()) ? url : url + "?" + query;
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        connection.setRequestMethod("GET");
        return connection.getInputStream();
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String readString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * The colour of a price within min..max: green at min, amber half way, red at max. A price
     * outside the valid 0..10 range (no price) is grey; when the range is empty (min >= max)
     * every valid price is green. Prices outside min..max take the colour of the nearer end.
     */
    public static int priceColor(double price, double min, double max) {
        if (!(price > 0 && price < 10)) {
            return 0xFF888888;
        }
        if (!(max > min)) {
            return rgb(CHEAP_RED, CHEAP_GREEN, 0);
        }
        double t = (price - min) / (max - min);
        t = Math.max(0, Math.min(1, t));
        int red, green;
        if (t < 0.5) {
            red = (int) Math.round(CHEAP_RED + (EXPENSIVE_RED - CHEAP_RED) * t * 2);
            green = CHEAP_GREEN;
        } else {
            red = EXPENSIVE_RED;
            green = (int) Math.round(CHEAP_GREEN * (1 - t) * 2);
        }
        return rgb(red, green, 0);
    }

    private static int rgb(int red, int green, int blue) {
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }
}
