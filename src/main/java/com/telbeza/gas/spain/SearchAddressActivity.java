/*
 * Lets the user type an address with suggestions from AddressSuggestAdapter and save its
 * coordinates as a fixed location. onSetAddress checks the coordinates the adapter holds: a zero
 * latitude or longitude shows an error dialog, otherwise a confirmation dialog whose buttons come
 * back to onClick. Confirming writes the coordinates to the default shared preferences, turns off
 * detect_location and closes the screen.
 */
package com.telbeza.gas.spain;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;

import e.g_2;

import app.gasstation.AddressSuggestAdapter;
import app.gasstation.GasStationData;
import app.gasstation.SearchAddressDialogListener;

import util.ColorUtil;

/**
 * Screen to search for an address and store it as the current location.
 */
public class SearchAddressActivity extends g_2 implements OnClickListener {
    public static final int NO_RESULT = 0;
    public AddressSuggestAdapter addressSearch;
    public AlertDialog errorDialog;

    /**
     * Initializes the search screen.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ColorUtil.applyTheme(this);
        // Remove title bar and request the progress feature
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.search_address);

        addressSearch = new AddressSuggestAdapter(this);
        // attach links the adapter to the Address field; onSetAddress and onClick read the
        // latitude and longitude it holds.
        addressSearch.attach((AutoCompleteTextView) findViewById(R.id.Address));

        // Called for its effect on the shared GasStationData instance; the result is not kept.
        GasStationData.getInstance(getApplicationContext());
    }

    @Override
    public final void onResume() {
        super.onResume();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The fullscreen preference is read on every resume, and setFlags(0, FLAG_FULLSCREEN)
        // below clears only that bit.
        boolean isFullscreen = preferences.getBoolean("fullscreen", false);

        if (isFullscreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Other buttons do nothing here; the dialog closes itself after any button.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this)
                    .edit();

            // Coordinates are stored as integer millionths of a degree; for example, latitude
            // 40.4168 becomes 40416800, and the cast drops anything past six decimals.
            editor.putInt("location_latitude",
                    (int) (addressSearch.latitude * 1E6));
            editor.putInt("location_longitude",
                    (int) (addressSearch.longitude * 1E6));
            editor.putBoolean("detect_location", false);
            // Both keys go through one editor, so apply() writes the coordinates and the
            // detect_location flag together.
            editor.apply();

            finish();
        }
    }

    /**
     * Request confirmation to change location.
     *
     * @param view View which requested action.
     */
    public void onSetAddress(View view) {
        // A zero latitude or longitude counts as no address chosen yet.
        if ((addressSearch.latitude == 0) || (addressSearch.longitude == 0)) {
            String message = getString(R.string.address_error);
            // The error dialog is created once and reused; later calls only refresh its message.
            if (errorDialog == null) {
                Builder builder = new Builder(this);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.dialog_ok, new SearchAddressDialogListener());
                builder.setTitle(R.string.error);
                builder.setMessage(message);
                errorDialog = builder.create();
            } else {
                errorDialog.setMessage(message);
            }
            errorDialog.show();
        } else {
            // A new confirmation dialog is built on each call, with this activity handling its
            // buttons in onClick.
            Builder builder = new Builder(this);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.dialog_ok, this);
            builder.setNegativeButton(R.string.dialog_cancel, this);
            builder.setTitle(R.string.search_set_location_title);
            builder.setMessage(R.string.search_set_location_text);
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    public void onBackAction(View v) {
        finish();
    }
}
