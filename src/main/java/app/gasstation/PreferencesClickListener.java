/*
 * On a click of the preference, calls requestConsent on the activity's adConsent with a
 * PreferencesRunnable, whose run does nothing, and returns true to report the click handled.
 */
package app.gasstation;

import android.preference.Preference;

import com.telbeza.gas.spain.PreferencesActivity;

public final class PreferencesClickListener implements Preference.OnPreferenceClickListener {

    public final PreferencesActivity activity;

    public PreferencesClickListener(PreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.adConsent.requestConsent(activity, new PreferencesRunnable());
        return true;
    }

}
