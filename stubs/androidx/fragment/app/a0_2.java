package androidx.fragment.app;

/**
 * Stand-in for the AndroidX fragment pager adapter base, called by its obfuscated name; it gives
 * the pages (fragments) and their titles that androidx.viewpager.widget.ViewPager shows through
 * the manager passed here.
 */
public abstract class a0_2 {
    public final w_2 manager;

    public a0_2(w_2 manager) {
        this.manager = manager;
    }

    /** The fragment of page position. */
    public abstract Fragment getItem(int position);

    /** The number of pages. */
    public abstract int getCount();

    /** The title of page position; null for none. */
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
