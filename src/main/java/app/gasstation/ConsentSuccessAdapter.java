/*
 * Keeps a ConsentRunnable as a plain Runnable for code that expects k5.c_2.
 */
package app.gasstation;

public final class ConsentSuccessAdapter implements k5.c_2 {
    public final Runnable callback;

    public ConsentSuccessAdapter(ConsentRunnable callback) {
        this.callback = callback;
    }
}
