/*
 * Bundles a ConsentManager, an Activity and a MobileAdsInitTask into one k5.d object; the
 * constructor only stores the three references.
 */
package app.gasstation;

import android.app.Activity;

    public final class ActivityTask implements k5.d {

        public final Activity activity;
        public final Runnable callback;
        public final ConsentManager owner;

        public ActivityTask(ConsentManager consentManager, Activity activity, MobileAdsInitTask runnable) {
            this.owner = consentManager ;
            this.activity = activity;
            this.callback = runnable;
        }
    }
