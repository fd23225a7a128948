package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the AndroidX drawer layout, called by its obfuscated member names; only what the
 * app calls. A FrameLayout whose children with layout_gravity start/left or end/right are drawers,
 * invisible (laid out, not shown) while closed.
 */
public class DrawerLayout extends FrameLayout {
    /** Listener: a() opened, c() closed, d(view) the drawer moved, b() the state changed. */
    public interface d {
        void a();

        void b();

        void c();

        void d(View drawerView);
    }

    private d listener;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawerListener(d listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child)) {
            child.setVisibility(View.INVISIBLE);
        }
    }

    /** Opens the drawer view. */
    public void o(View drawer) {
        if (!isDrawer(drawer)) {
            throw new IllegalArgumentException("View " + drawer + " is not a sliding drawer");
        }
        if (m(drawer)) {
            return;
        }
        drawer.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.b();
            listener.d(drawer);
            listener.a();
        }
    }

    /** Closes the open drawers. */
    public void c() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && m(child)) {
                child.setVisibility(View.INVISIBLE);
                if (listener != null) {
                    listener.b();
                    listener.d(child);
                    listener.c();
                }
            }
        }
    }

    /** The drawer child with this gravity (Gravity.START, LEFT, ...), or null. */
    public View e(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (childGravity(child) == wanted) {
                return child;
            }
        }
        return null;
    }

    /** Whether the drawer view is open. */
    public static boolean m(View drawer) {
        return drawer.getVisibility() == View.VISIBLE;
    }

    /** A gravity's name: "LEFT", "RIGHT" or its hex value. */
    public static String j(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }

    private boolean isDrawer(View child) {
        int g = childGravity(child);
        return g == Gravity.LEFT || g == Gravity.RIGHT;
    }

    private int childGravity(View child) {
        if (!(child.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return 0;
        }
        int g = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        if (g == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        return Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }
}
