package app.gasstation;

/**
 * Follow-up that starts the ads once consent is settled; the banner stand-in needs no start.
 */
public final class MobileAdsInitTask implements Runnable {

    @Override
    public void run() {
    }
}
