package e4;

import java.util.concurrent.Executor;

/** Stand-in for the Play services task, called by its obfuscated name; only what the app calls. */
public abstract class h_2<T> {
    /** The result (null until complete). */
    public abstract T h();

    /** Adds a listener called through the executor once the task completes. */
    public abstract h_2<T> e(Executor executor, c_2 listener);
}
