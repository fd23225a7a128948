/*
 * Shows the brand preferences declared in R.xml.brands inside the R.layout.brands screen, with no
 * title bar and the shared theme applied; onBackAction closes it.
 */
package com.telbeza.gas.spain;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.Window;

import util.ColorUtil;

/**
 * Preference activity for brand selection.
 */
public class BrandsActivity extends PreferenceActivity {
    @Override
    public final void onCreate(final Bundle bundle) {
        // Remove title bar and request the progress feature
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window features must be requested before setContentView below, because the
        // framework throws if they come later.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        ColorUtil.applyTheme(this);

        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.brands);
        setContentView(R.layout.brands);
    }

    public void onBackAction(View v) {
        finish();
    }
}
