package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for the AndroidX list fragment, called by its obfuscated name; only what the app calls.
 * Its default view is a ListView with id @android:id/list; t0 gives that list its adapter (kept
 * until the view exists), and a row click calls s0(position).
 */
public class q0 extends Fragment {
    private ListAdapter listAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setId(android.R.id.list);
        return list;
    }

    /** Sets the list's adapter, now or once the view exists. */
    public void t0(ListAdapter adapter) {
        listAdapter = adapter;
        if (rootView != null) {
            viewCreated(rootView);
        }
    }

    /** A row was clicked. */
    public void s0(int position) {
    }

    @Override
    void viewCreated(View view) {
        View found = view.findViewById(android.R.id.list);
        if (found instanceof ListView) {
            ListView list = (ListView) found;
            list.setOnItemClickListener((parent, row, position, id) -> s0(position));
            if (listAdapter != null && list.getAdapter() != listAdapter) {
                list.setAdapter(listAdapter);
            }
        }
    }
}
