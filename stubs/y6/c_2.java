package y6;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's renderer of a whole chart, called by its obfuscated name; only
 * what the app calls. One scale (index 0). Sizes are in px.
 */
public class c_2 {
    /** The series' renderers, one per series of the data set. */
    public final List<d> E = new ArrayList<>();
    /** Title of the value axis. */
    public final String[] M = {""};

    /** Vertical grid lines (at the date labels). */
    public boolean C;
    /** Horizontal grid lines (at the price labels). */
    public boolean D;
    /** Legend (the stand-in draws none). */
    public boolean A = true;
    /** Axes. */
    public boolean v = true;
    /** Labels. */
    public boolean w = true;
    /** Zoom buttons (the stand-in has none). */
    public boolean H;
    /** Panning along dates, along prices (the stand-in does not pan). */
    public boolean X = true;
    public boolean Y = true;
    /** Zooming along dates, along prices (the stand-in does not zoom). */
    public boolean Z = true;
    public boolean a0 = true;
    /** Antialiasing. */
    public boolean J;

    /** Background colour. */
    public int b0 = Color.WHITE;
    /** Axes colour. */
    public int y = Color.GRAY;
    /** Grid colour. */
    public int u = Color.LTGRAY;
    /** Colour of the value axis title. */
    public int t = Color.GRAY;
    /** Colour of the date labels. */
    public int l0 = Color.GRAY;
    /** Colour of the price labels. */
    public final int[] m0 = {Color.GRAY};
    /** Alignment of the price labels at the value axis. */
    public final Paint.Align[] h0 = {Paint.Align.RIGHT};
    /** Vertical offset of the price labels. */
    public float i0;

    /** Legend height (the stand-in draws no legend). */
    public float N;
    /** Text size of the value axis title. */
    public float q = 12;
    /** Text size of the labels. */
    public float z = 10;
    /** Text size of the legend (the stand-in draws no legend). */
    public float B = 12;
    /** Gap between the labels and the plot. */
    public float d0 = 2;
    /** Margins: top, left, bottom, right. */
    public int[] G = {20, 30, 10, 20};

    public final double[] minX = {Double.NaN};
    public final double[] maxX = {Double.NaN};
    public final double[] minY = {Double.NaN};
    public final double[] maxY = {Double.NaN};

    /** Greatest date (ms) of the scale. */
    public void g(double value, int scale) {
        maxX[scale] = value;
    }

    /** Least date (ms) of the scale. */
    public void h(double value, int scale) {
        minX[scale] = value;
    }

    /** Greatest price of the scale. */
    public void i(double value, int scale) {
        maxY[scale] = value;
    }

    /** Least price of the scale. */
    public void j(double value, int scale) {
        minY[scale] = value;
    }
}
