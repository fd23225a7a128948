/*
 * Robolectric tests of the ad-consent form and the banner ad. load() completes the form page
 * inside its web view, and answer() feeds the page's consent link back to the web view client.
 * consentPaths counts follow-up runs through the runs field to check that each path runs the
 * follow-up once: an answered form, a form shown again, a page that never loads, and missing form
 * data. bannerFollowsActivity checks the banner's load count and its pause, resume and destroy
 * state across the activity's lifecycle.
 */
package app.gasstation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.telbeza.gas.spain.PreferencesActivity;
import com.telbeza.gas.spain.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ads.BannerView;

public class AdsTest extends AppTestBase {
    private PreferencesActivity prefs;
    /**
     * Incremented by the lambda that each consent request passes as its follow-up.
     */
    private int runs;

    private r3.g_2 state() {
        return r3.o0_2.a(app).b().c;
    }

    /** The form's page loads in its web view; returns the dialog showing it, if any. */
    private Dialog load() {
        WebView page = state().c.get().g;
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Ads and your data"));
        // The page is only reported as finished here. The returned dialog is whichever one
        // ShadowDialog saw last, which can be an older dialog if no new one opened.
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        return ShadowDialog.getLatestDialog();
    }

    private void answer() {
        WebView page = state().c.get().g;
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "consent://answer?granted=true"));
    }

    private void request() {
        prefs.adConsent.requestConsent(prefs, () -> runs++);
    }

    @Test
    public void consentFromPreferencesRow() {
        prefs = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        ListView rows = prefs.getListView();
        int i = 0;
        // Finds the position of the ad-consent preference among the list rows by identity, so that
        // clicking that row opens the form.
        while (rows.getAdapter().getItem(i) != prefs.findPreference("ad-consent"))
            i++;
        rows.performItemClick(null, i, 0);
        Dialog dialog = load();
        assertTrue(dialog.isShowing());
        // The web view that holds the form must be the dialog's own window content.
        assertSame(dialog.getWindow().getDecorView(), state().c.get().g.getRootView());
        answer();
        assertFalse(dialog.isShowing());
        assertEquals(Boolean.TRUE, state().a);
    }

    @Test
    public void consentPaths() {
        prefs = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        request();
        assertTrue(load().isShowing());
        // The follow-up waits for the answer: runs stays 0 while the form shows and becomes 1
        // after answering.
        assertEquals(0, runs);
        answer();
        assertEquals(1, runs);
        // a form shown twice: error, the follow-up runs, no dialog
        Dialog before = ShadowDialog.getLatestDialog();
        // Showing an already-used form again must still run the follow-up (runs becomes 2) without
        // opening a dialog, which the unchanged latest dialog confirms.
        new ConsentFormShowCallback(prefs.adConsent, prefs, () -> runs++).a(state().c.get());
        assertEquals(2, runs);
        assertSame(before, ShadowDialog.getLatestDialog());
        // the page does not load in 10 s
        request();
        // After 10 s of looper time without the page loading, the request gives up and runs the
        // follow-up (runs becomes 3).
        idle(10000);
        assertEquals(3, runs);
        // no form data, then no form
        r3.o0_2.a(app).c().b.set(null);
        request();
        assertEquals(4, runs);
        state().b.set(null);
        request();
        assertEquals(5, runs);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerFollowsActivity() {
        grantLocation();
        launch();
        BannerView banner = (BannerView) ((ViewGroup) activity.findViewById(R.id.AdLayout)).getChildAt(0);
        assertEquals(1, banner.getLoadCount());
        controller.pause();
        assertTrue(banner.isPaused());
        controller.resume();
        assertFalse(banner.isPaused());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The configuration change must keep the same activity instance and load the banner again,
        // raising its load count from 1 to 2.
        controller.configurationChange(landscape);
        assertSame(activity, controller.get());
        assertEquals(2, banner.getLoadCount());
        controller.pause().stop().destroy();
        assertTrue(banner.isDestroyed());
    }
}
