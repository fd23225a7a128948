/*
 * Draws a dataset's series as lines with a dot at each point, inside the canvas area inset by the
 * renderer's margins, after a background fill and an optional title, room for labels, grid lines
 * and axes. Series and renderers are paired by index, up to the shorter of the two lists. The date
 * and price ranges come from the renderer's first min and max entries. When either range is empty
 * or infinite, only the background, title and axes are drawn.
 */
package w6;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the chart library's time chart, called by its obfuscated name: draws each series as
 * a line within the renderer's date and price axes.
 */
public class f_2 {
    private static final int TICKS = 4;

    public final x6.d dataset;
    public final y6.c_2 renderer;
    /** Date format of the date labels. */
    public String A = "dd/MM/yyyy";

    public f_2(x6.d dataset, y6.c_2 renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /** Draws the chart into the given area of the canvas. */
    public void draw(Canvas canvas, int left, int top, int width, int height) {
        y6.c_2 r = renderer;
        Paint paint = new Paint();
        paint.setAntiAlias(r.J);
        paint.setColor(r.b0);
        canvas.drawRect(left, top, left + width, top + height, paint);

        float plotLeft = left + r.G[1];
        float plotTop = top + r.G[0];
        float plotRight = left + width - r.G[3];
        float plotBottom = top + height - r.G[2];
        String title = r.M[0];
        if (title != null && !title.isEmpty()) {
            paint.setColor(r.t);
            paint.setTextSize(r.q);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(title, plotLeft, plotTop + r.q, paint);
            plotTop += r.q + r.d0;
        }
        if (r.w) {
            // Room for the date labels below and for the top price label above.
            plotBottom -= r.z + r.d0;
            plotTop += r.z + Math.max(0, -r.i0);
        }
        if (plotRight <= plotLeft || plotBottom <= plotTop) {
            return;
        }

        double minX = r.minX[0];
        double maxX = r.maxX[0];
        double minY = r.minY[0];
        double maxY = r.maxY[0];
        boolean ranged = maxX > minX && maxY > minY
                && !Double.isInfinite(maxX - minX) && !Double.isInfinite(maxY - minY);
        if (ranged) {
            drawGridAndLabels(canvas, paint, left, left + width, plotLeft, plotTop, plotRight,
                    plotBottom, minX, maxX, minY, maxY);
        }
        if (r.v) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(r.y);
            canvas.drawLine(plotLeft, plotTop, plotLeft, plotBottom, paint);
            canvas.drawLine(plotLeft, plotBottom, plotRight, plotBottom, paint);
        }
        if (!ranged) {
            return;
        }

        canvas.save();
        canvas.clipRect(plotLeft, plotTop, plotRight, plotBottom);
        for (int i = 0; i < dataset.q.size() && i < r.E.size(); i++) {
            x6.c_2 series = dataset.q.get(i);
            y6.d seriesRenderer = r.E.get(i);
            Path line = new Path();
            boolean first = true;
            for (double[] point : series.points) {
                float px = toPx(point[0], minX, maxX, plotLeft, plotRight);
                float py = toPx(point[1], minY, maxY, plotBottom, plotTop);
                if (first) {
                    line.moveTo(px, py);
                    first = false;
                } else {
                    line.lineTo(px, py);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(seriesRenderer.q);
            paint.setStrokeWidth(seriesRenderer.u);
            canvas.drawPath(line, paint);
            paint.setStrokeWidth(seriesRenderer.v);
            for (double[] point : series.points) {
                canvas.drawCircle(toPx(point[0], minX, maxX, plotLeft, plotRight),
                        toPx(point[1], minY, maxY, plotBottom, plotTop), seriesRenderer.w, paint);
            }
        }
        canvas.restore();
    }

    private void drawGridAndLabels(Canvas canvas, Paint paint, float left, float right,
            float plotLeft, float plotTop, float plotRight, float plotBottom,
            double minX, double maxX, double minY, double maxY) {
        y6.c_2 r = renderer;
        SimpleDateFormat dateFormat = new SimpleDateFormat(A, Locale.getDefault());
        paint.setTextSize(r.z);
        paint.setStrokeWidth(1);
        for (int k = 0; k <= TICKS; k++) {
            double date = minX + (maxX - minX) * k / TICKS;
            float px = toPx(date, minX, maxX, plotLeft, plotRight);
            if (r.C) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(r.u);
                canvas.drawLine(px, plotTop, px, plotBottom, paint);
            }
            if (r.w) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(r.l0);
                paint.setTextAlign(Paint.Align.CENTER);
                String label = dateFormat.format(new Date((long) date));
                // Kept inside the chart's area at both ends.
                float half = paint.measureText(label) / 2;
                float lx = Math.max(left + half, Math.min(right - half, px));
                canvas.drawText(label, lx, plotBottom + r.d0 + r.z, paint);
            }

            double price = minY + (maxY - minY) * k / TICKS;
            float py = toPx(price, minY, maxY, plotBottom, plotTop);
            if (r.D) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(r.u);
                canvas.drawLine(plotLeft, py, plotRight, py, paint);
            }
            if (r.w) {
                Paint.Align align = r.h0[0];
                float lx = align == Paint.Align.LEFT ? plotLeft + r.d0
                        : align == Paint.Align.RIGHT ? plotLeft - r.d0 : plotLeft;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(r.m0[0]);
                paint.setTextAlign(align);
                canvas.drawText(String.format(Locale.getDefault(), "%.3f", price), lx,
                        py + r.i0, paint);
            }
        }
    }

    /** Maps value within min..max onto from..to. */
    private static float toPx(double value, double min, double max, float from, float to) {
        return (float) (from + (value - min) / (max - min) * (to - from));
    }
}
