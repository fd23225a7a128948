/*
 * A title button per adapter page swaps that page's fragment into the container; there is no
 * swiping, unlike the AndroidX ViewPager.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.a0_2;
import androidx.fragment.app.a_2;

/**
 * Stand-in for the AndroidX view pager: a row of title buttons from the adapter, then a page
 * container that shows one page (the adapter's fragment) at a time through the adapter's manager.
 */
public class ViewPager extends LinearLayout {
    private final LinearLayout titles;
    private final FrameLayout pages;
    private a0_2 adapter;
    private int current;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titles = new LinearLayout(context);
        addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pages = new FrameLayout(context);
        pages.setId(generateViewId());
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Sets the adapter, builds the title buttons and shows page 0. */
    public void setAdapter(a0_2 adapter) {
        this.adapter = adapter;
        titles.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int page = i;
            CharSequence title = adapter.getPageTitle(i);
            Button button = new Button(getContext());
            button.setText(title != null ? title : String.valueOf(i + 1));
            button.setOnClickListener(v -> setCurrentItem(page));
            titles.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        show(0);
    }

    public a0_2 getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int position) {
        if (adapter != null && position != current) {
            show(position);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    private void show(int position) {
        current = position;
        // An out-of-range position is stored without showing a page; the AndroidX ViewPager clamps
        // it instead.
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        for (int i = 0; i < titles.getChildCount(); i++) {
            titles.getChildAt(i).setSelected(i == position);
        }
        a_2 t = new a_2(adapter.manager);
        t.e(pages.getId(), adapter.getItem(position), "page" + position);
        t.g();
    }
}
