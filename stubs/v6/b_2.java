package v6;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/** Stand-in for the chart library's chart view, called by its obfuscated name: draws its chart over the whole view. */
public class b_2 extends View {
    public final w6.f_2 chart;

    public b_2(Context context, w6.f_2 chart) {
        super(context);
        this.chart = chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chart.draw(canvas, 0, 0, getWidth(), getHeight());
    }
}
