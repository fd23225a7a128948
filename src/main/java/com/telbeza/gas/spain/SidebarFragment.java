/*
 * Builds a sidebar list that drives screen changes on the GasActivity returned by A(). Q inflates
 * R.layout.sidebar and keeps it in view; L builds a SidebarAdapter in compact form when
 * stationData.routeMode is set, and Y sets the spinner in the list's first child to
 * getFuelIndex(). s0 turns a position into an action, using different positions in route mode and
 * normal mode, and then calls closeDrawer.
 */
package com.telbeza.gas.spain;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.fragment.app.a_2;
import androidx.fragment.app.q0;
import androidx.fragment.app.w_2;

import app.gasstation.RouteFragment;
import app.gasstation.SidebarAdapter;

/**
 * List with sidebar elements.
 *
 */
public class SidebarFragment extends q0 {
    public SidebarAdapter adapter;
    /**
     * Starts at -1 so no position is skipped by the equality check in s0; nothing in this class
     * changes it afterwards.
     */
    public int currentPosition = -1;
    public boolean compact;
    public View view;

    @Override
    public final void L(Bundle savedState) {
        T = true;
        // compact is fixed when the adapter is built here, since stationData.routeMode is read
        // only once.
        compact = ((GasActivity) A()).stationData.routeMode;
        adapter = new SidebarAdapter(A(), compact);
        t0(adapter);
    }

    @Override
    public final void Y() {
        T = true;
        try {
            // Relies on view having been set by Q; the catch also covers a first row that has no
            // spinner.
            ViewGroup viewGroup = view.findViewById(android.R.id.list);
            if (viewGroup.getChildCount() > 0) {
                ((Spinner) viewGroup.getChildAt(0).findViewById(R.id.spinner))
                        .setSelection(((GasActivity) A()).getFuelIndex());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void s0(int position) {
        // Positions 1 to 3 act the same in both modes; for example, 2 calls showListFragment(0,
        // false) and 3 calls showListFragment(1, false). closeDrawer runs afterwards even when
        // position equals currentPosition.
        if (position != currentPosition) {
            switch (position) {
                case 1:
                    ((GasActivity) A()).showMapFragment(0, 0, false);
                    break;
                case 2:
                    ((GasActivity) A()).showListFragment(0, false);
                    break;
                case 3:
                    ((GasActivity) A()).showListFragment(1, false);
                    break;
                default:
                    break;
            }
            // Route mode reads the routeMode field of the GasActivity and gives positions 5 and 6
            // their own meaning; in normal mode 5 pushes a RouteFragment and preferences move to
            // 7.
            if (((GasActivity) A()).routeMode) {
                switch (position) {
                    case 6:
                        A().finish();
                        break;
                    case 5:
                        A().startActivity(new Intent(A(), PreferencesActivity.class));
                        A().overridePendingTransition(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);
                        break;
                    default:
                        break;
                }
            } else {
                switch (position) {
                    case 4:
                        ((GasActivity) A()).showListFragment(2, false);
                        break;
                    case 5:
                        w_2 fragmentManager = ((GasActivity) A()).n();
                        a_2 fragmentTransaction = new a_2(fragmentManager);
                        fragmentTransaction.b = R.anim.fragment_right_in;
                        fragmentTransaction.c = R.anim.fragment_right_out;
                        fragmentTransaction.d_3 = R.anim.fragment_left_in;
                        fragmentTransaction.e = R.anim.fragment_left_out;
                        fragmentTransaction.e(R.id.Fragment, new RouteFragment(), "route");
                        fragmentTransaction.c("route");
                        fragmentTransaction.g();
                        break;
                    case 7:
                        A().startActivity(new Intent(A(), PreferencesActivity.class));
                        A().overridePendingTransition(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);
                        break;
                    case 8:
                        ((GasActivity) A()).updateData();
                        break;
                    default:
                        break;
                }
            }
        }
        ((GasActivity) A()).closeDrawer();
    }

    @Override
    public final View Q(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        // Inflated without attaching to container; the view field keeps it so Y can find the list.
        view = inflater.inflate(R.layout.sidebar, container, false);
        return view;
    }
}
