package app.gasstation;

/**
 * Follow-up action handed to adConsent.show by PreferencesClickListener.
 */
public final class PreferencesRunnable implements Runnable {

    @Override
    public void run() {
        // No further action is needed afterwards.
    }

}
