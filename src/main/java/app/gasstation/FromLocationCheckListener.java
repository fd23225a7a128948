/*
 * Forwards each change of the "from my location" box to the owning RouteFragment, which then
 * enables or disables the origin field and pokes its suggestion handler.
 */
package app.gasstation;

import android.widget.CompoundButton;

public final class FromLocationCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final RouteFragment owner;

    public FromLocationCheckListener(RouteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.refreshFromLocationState();
    }
}
