/*
 * Shows the app preferences from R.xml.preferences with no title bar and the shared theme, and
 * hands clicks on the "ad-consent" entry to a PreferencesClickListener built with this activity.
 */
package com.telbeza.gas.spain;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.Window;

import util.ColorUtil;

import app.gasstation.ConsentManager;
import app.gasstation.PreferencesClickListener;

/**
 * Preference activity that shows preferences dialog.
 */

public class PreferencesActivity extends PreferenceActivity {
    public static final int DEFAULT_VALUE = 0;
    public ConsentManager adConsent = new ConsentManager();

    @Override
    public final void onCreate(final Bundle bundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        ColorUtil.applyTheme(this);

        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.preferences);
        setContentView(R.layout.preferences);

        // findPreference returns null when no entry is keyed "ad-consent", so that key must stay
        // in the preferences resource.
        findPreference("ad-consent").setOnPreferenceClickListener(
                new PreferencesClickListener(this));
    }

    public void onBackAction(View v) {
        finish();
    }
}
