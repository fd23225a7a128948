package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AndroidX fragment transaction, called by its obfuscated name; only what the app
 * calls: one replace, an optional back stack entry, the four animations, and a commit that runs at
 * once.
 */
public class a_2 {
    /** Enter, exit, pop-enter and pop-exit animation resource ids (0 for none). */
    public int b;
    public int c;
    public int d_3;
    public int e;

    final FragmentManager manager;
    Fragment fragment;
    int containerId;
    String tag;
    boolean addToBackStack;
    String name;
    /** The fragments this transaction took out of the container (brought back by a pop). */
    final List<Fragment> removed = new ArrayList<>();

    public a_2(FragmentManager manager) {
        this.manager = manager;
    }

    /** Replaces what the container shows with the fragment. */
    public a_2 e(int containerId, Fragment fragment, String tag) {
        this.containerId = containerId;
        this.fragment = fragment;
        this.tag = tag;
        return this;
    }

    /** Records the transaction on the back stack. */
    public a_2 c(String name) {
        this.addToBackStack = true;
        this.name = name;
        return this;
    }

    /** Commits: runs the replace now; returns the back stack index, or -1. */
    public int g() {
        for (Fragment f : manager.c.f()) {
            if (f != fragment && !f.inLayout && f.containerId == containerId) {
                manager.remove(f, addToBackStack, c);
                removed.add(f);
            }
        }
        int index = -1;
        if (addToBackStack) {
            index = manager.backStack.size();
            manager.backStack.add(this);
        } else {
            removed.clear();
        }
        if (fragment != null) {
            manager.add(fragment, containerId, tag, b);
        }
        manager.moveAll();
        return index;
    }
}
