package app.gasstation;

/**
 * Follow-up run once the consent information is up to date.
 */
public final class ConsentRunnable implements Runnable {

    @Override
    public void run() {
    }
}
