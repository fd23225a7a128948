package x6;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Stand-in for the chart library's time series, called by its obfuscated name; only what the app calls. */
public class c_2 {
    public final String title;
    /** The points in the order added, each {date in ms, price}. */
    public final List<double[]> points = new ArrayList<>();
    /** Least date (ms). */
    public double s = Double.MAX_VALUE;
    /** Greatest date (ms). */
    public double t = -Double.MAX_VALUE;
    /** Least price. */
    public double u = Double.MAX_VALUE;
    /** Greatest price. */
    public double v = -Double.MAX_VALUE;

    public c_2(String title) {
        this.title = title;
    }

    /** Adds a point. */
    public synchronized void e(Date date, double price) {
        double x = date.getTime();
        points.add(new double[]{x, price});
        s = Math.min(s, x);
        t = Math.max(t, x);
        u = Math.min(u, price);
        v = Math.max(v, price);
    }
}
