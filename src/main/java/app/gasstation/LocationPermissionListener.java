/*
 * On the dialog's button click, passes the GasActivity, an array holding only
 * ACCESS_FINE_LOCATION, and 678 to y.b_2.e, ignoring the dialog and which.
 */
package app.gasstation;

import android.Manifest;
import android.content.DialogInterface;

import com.telbeza.gas.spain.GasActivity;

public final class LocationPermissionListener implements DialogInterface.OnClickListener {

    public final GasActivity activity;

    public LocationPermissionListener(GasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        y.b_2.e(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 678);
    }

}
