package app.gasstation;

import android.content.DialogInterface;

/**
 * Button handler used where no work follows the click.
 */
public final class SearchAddressDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closing the dialog is all that is needed.
    }
}
