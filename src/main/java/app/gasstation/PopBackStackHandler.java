/*
 * Handler callback tied to one GasStationDetailPagerFragment: each message makes that fragment's
 * manager run the same l_2(-1, 0) call as the detail page's map button. Returning false lets the
 * Handler still run its own handleMessage.
 */
package app.gasstation;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentManager;

public final class PopBackStackHandler implements Handler.Callback {
    public final GasStationDetailPagerFragment fragment;

    public PopBackStackHandler(GasStationDetailPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        FragmentManager fm = this.fragment.A().n();
        fm.w(fm.new l_2(-1, 0), false);
        return false;
    }
}
