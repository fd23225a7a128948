/*
 * Every click on the view this listener is attached to is forwarded to toggleDrawer on the
 * GasActivity given at construction.
 */
package app.gasstation;

import android.view.View;

import com.telbeza.gas.spain.GasActivity;

final public class ActivityClickListener implements View.OnClickListener {

    public final GasActivity activity;

    public ActivityClickListener(GasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleDrawer();
    }
}
