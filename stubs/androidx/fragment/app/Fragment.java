package androidx.fragment.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the AndroidX fragment, called by its obfuscated member names; only what the app
 * calls. The manager calls the obfuscated lifecycle methods (P, Q, L, Y, onPause); the base P, Q
 * and Y call the plain onCreate, onCreateView and onResume, so overrides of either name run.
 */
public class Fragment {
    /** State: 0 none, 1 created, 2 view created, 4 activity created, 5 started, 7 resumed. */
    public int q;
    /** The arguments. */
    public Bundle w;
    /** Set by the lifecycle methods (the "super was called" flag). */
    public boolean T;
    /** The manager this fragment was added to. */
    public FragmentManager I;

    o_2 host;
    View rootView;
    int fragmentId;
    int containerId;
    String tag;
    boolean added;
    boolean inLayout;
    boolean busy;
    int nextAnim;

    public Fragment() {
    }

    /** The activity. */
    public o_2 A() {
        return host;
    }

    /** The activity's resources. */
    public Resources G() {
        return host.getResources();
    }

    /** A string resource. */
    public String J(int id) {
        return G().getString(id);
    }

    /** Whether the fragment is added to its activity. */
    public boolean K() {
        return added && host != null;
    }

    /** Sets the arguments. */
    public void n0(Bundle args) {
        w = args;
    }

    public Bundle getArguments() {
        return w;
    }

    /** Starts an activity. */
    public void q0(Intent intent) {
        host.startActivity(intent);
    }

    /** Create: calls onCreate. */
    public void P(Bundle savedInstanceState) {
        T = true;
        onCreate(savedInstanceState);
    }

    /** Create the view: returns onCreateView. */
    public View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState);
    }

    /** Activity created. */
    public void L(Bundle savedInstanceState) {
        T = true;
    }

    /** Resume: calls onResume. */
    public void Y() {
        T = true;
        onResume();
    }

    public void onCreate(Bundle savedInstanceState) {
        T = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
        T = true;
    }

    public void onPause() {
        T = true;
    }

    /** Called by the manager once the view exists (the list fragment hooks its list here). */
    void viewCreated(View view) {
    }
}
