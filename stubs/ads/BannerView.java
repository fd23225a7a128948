package ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad library's banner view: a blank view 50dp high that fetches nothing. It keeps
 * what was asked of it (loads, paused, destroyed).
 */
public class BannerView extends View {
    private int loadCount;
    private boolean paused;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density + 0.5f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getSuggestedMinimumHeight());
    }

    /** Loads an ad: nothing to fetch, the view stays blank. A destroyed banner loads nothing. */
    public void load() {
        if (!destroyed) {
            loadCount++;
        }
    }

    /** Destroys the banner. */
    public void a() {
        destroyed = true;
    }

    /** Pauses the banner. */
    public void c() {
        paused = true;
    }

    /** Resumes the banner. */
    public void d() {
        paused = false;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
