package androidx.fragment.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AndroidX fragment manager, called by its obfuscated names; only what the app
 * calls. It moves its fragments along with the activity's state, runs transactions at once and
 * keeps the back stack.
 */
public class FragmentManager {
    /** The added fragments; f() lists them. */
    public final Added c = new Added();

    final o_2 activity;
    final ArrayList<a_2> backStack = new ArrayList<>();
    int state;

    FragmentManager(o_2 activity) {
        this.activity = activity;
    }

    /** The added fragments, in the order they were added. */
    public static final class Added {
        final ArrayList<Fragment> list = new ArrayList<>();

        public List<Fragment> f() {
            return new ArrayList<>(list);
        }
    }

    /** A pop of the back stack: id -1 pops the top entry. */
    public class l_2 {
        final int id;
        final int flags;

        public l_2(int id, int flags) {
            this.id = id;
            this.flags = flags;
        }

        void run() {
            int keep = id < 0 ? backStack.size() - 1 : (flags & 1) != 0 ? id : id + 1;
            while (backStack.size() > Math.max(keep, 0) && popBackStack()) {
                // pops one entry per pass
            }
        }
    }

    /** Runs a pending action (a back stack pop), here at once. */
    public void w(l_2 action, boolean allowStateLoss) {
        action.run();
    }

    /** The fragment with this id (its layout id or its container id). */
    public Fragment D(int id) {
        for (Fragment f : known()) {
            if (f.fragmentId == id) {
                return f;
            }
        }
        return null;
    }

    /** The fragment with this tag. */
    public Fragment E(String tag) {
        for (Fragment f : known()) {
            if (tag != null && tag.equals(f.tag)) {
                return f;
            }
        }
        return null;
    }

    /** Added fragments, newest first, then those the back stack holds. */
    private List<Fragment> known() {
        List<Fragment> all = new ArrayList<>();
        for (int i = c.list.size() - 1; i >= 0; i--) {
            all.add(c.list.get(i));
        }
        for (int i = backStack.size() - 1; i >= 0; i--) {
            all.addAll(backStack.get(i).removed);
        }
        return all;
    }

    /** Pops the top back stack entry; false when the stack is empty. */
    boolean popBackStack() {
        if (backStack.isEmpty()) {
            return false;
        }
        a_2 record = backStack.remove(backStack.size() - 1);
        remove(record.fragment, false, record.e);
        for (Fragment f : record.removed) {
            add(f, f.containerId, f.tag, record.d_3);
        }
        moveAll();
        return true;
    }

    void add(Fragment f, int containerId, String tag, int anim) {
        if (c.list.contains(f)) {
            return;
        }
        f.containerId = containerId;
        f.fragmentId = containerId;
        f.tag = tag;
        f.I = this;
        f.host = activity;
        f.added = true;
        f.nextAnim = anim;
        c.list.add(f);
        moveTo(f, state);
    }

    /** Removes a fragment and those shown in containers inside its view; keep leaves it created. */
    void remove(Fragment f, boolean keep, int anim) {
        if (!c.list.remove(f)) {
            return;
        }
        f.added = false;
        if (f.rootView != null) {
            for (Fragment child : new ArrayList<>(c.list)) {
                if (child.containerId != 0 && f.rootView.findViewById(child.containerId) != null) {
                    remove(child, false, 0);
                }
            }
        }
        f.nextAnim = anim;
        moveTo(f, keep ? 1 : 0);
        f.nextAnim = 0;
    }

    /** Moves every added fragment to the manager's state (the activity's). */
    void dispatch(int newState) {
        state = newState;
        if (newState == 0) {
            for (a_2 record : backStack) {
                for (Fragment f : record.removed) {
                    moveTo(f, 0);
                }
            }
            backStack.clear();
        }
        moveAll();
    }

    /** Repeats until no fragment moves (a fragment's container may appear with another's view). */
    void moveAll() {
        boolean moved = true;
        while (moved) {
            moved = false;
            for (Fragment f : new ArrayList<>(c.list)) {
                int before = f.q;
                if (f.added && !f.busy && before != state) {
                    moveTo(f, state);
                    moved |= f.q != before;
                }
            }
        }
    }

    void moveTo(Fragment f, int target) {
        if (f.busy) {
            return;
        }
        f.busy = true;
        try {
            if (f.q < target) {
                if (f.q < 1) {
                    f.P(null);
                    f.q = 1;
                }
                if (target >= 2 && f.q < 2) {
                    if (!createView(f)) {
                        return;
                    }
                    f.q = 2;
                }
                if (target >= 4 && f.q < 4) {
                    f.L(null);
                    f.q = 4;
                }
                if (target >= 5 && f.q < 5) {
                    f.q = 5;
                }
                if (target >= 7 && f.q < 7) {
                    f.q = 7;
                    f.Y();
                }
            } else if (f.q > target) {
                if (f.q >= 7 && target < 7) {
                    f.q = 5;
                    f.onPause();
                }
                if (target < 5 && f.q > 4) {
                    f.q = 4;
                }
                if (target < 2 && f.q > 1) {
                    destroyView(f);
                    f.q = 1;
                }
                if (target < 1) {
                    f.q = 0;
                }
            }
        } finally {
            f.busy = false;
        }
    }

    /** Makes the view and puts it into its container; false while the container doesn't exist. */
    private boolean createView(Fragment f) {
        if (f.inLayout) {
            return true;
        }
        ViewGroup container = null;
        if (f.containerId != 0) {
            View found = activity.findViewById(f.containerId);
            if (!(found instanceof ViewGroup)) {
                return false;
            }
            container = (ViewGroup) found;
        }
        View view = f.Q(activity.getLayoutInflater(), container, null);
        f.rootView = view;
        if (view != null) {
            f.viewCreated(view);
            if (container != null) {
                container.addView(view);
                animate(view, f.nextAnim);
            }
        }
        f.nextAnim = 0;
        return true;
    }

    private void destroyView(Fragment f) {
        View view = f.rootView;
        if (view != null && !f.inLayout && view.getParent() instanceof ViewGroup) {
            // A view with an animation stays drawn until the animation ends.
            animate(view, f.nextAnim);
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (!f.inLayout) {
            f.rootView = null;
        }
    }

    private void animate(View view, int anim) {
        if (anim != 0) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, anim));
        }
    }

    /** Makes the fragment a {@code <fragment>} tag names; its view goes where the tag is. */
    View inflateFragment(View parent, Context context, AttributeSet attrs) {
        // android:name, android:id, android:tag (ascending attribute ids)
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] {android.R.attr.name, android.R.attr.id, android.R.attr.tag});
        String name = a.getString(0);
        int id = a.getResourceId(1, View.NO_ID);
        String tag = a.getString(2);
        a.recycle();
        if (name == null) {
            name = attrs.getAttributeValue(null, "class");
        }
        Fragment f;
        try {
            f = (Fragment) Class.forName(name, true, context.getClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make fragment " + name, e);
        }
        f.inLayout = true;
        f.fragmentId = id;
        f.tag = tag;
        f.I = this;
        f.host = activity;
        f.added = true;
        c.list.add(f);
        f.busy = true;
        try {
            f.P(null);
            f.q = 1;
            View view = f.Q(activity.getLayoutInflater(),
                    parent instanceof ViewGroup ? (ViewGroup) parent : null, null);
            if (view == null) {
                throw new IllegalStateException("Fragment " + name + " did not create a view.");
            }
            if (id != View.NO_ID) {
                view.setId(id);
            }
            f.rootView = view;
            f.viewCreated(view);
            f.q = 2;
        } finally {
            f.busy = false;
        }
        return f.rootView;
    }
}
