package e4;

import java.util.concurrent.Executor;

/** Stand-in for the Play services task implementation, called by its obfuscated name: a result and a listener queue. */
public final class w_2<T> extends h_2<T> {
    /** Listeners waiting for completion. */
    public final t_2<T> b = new t_2<>();

    private final Object lock = new Object();
    private boolean complete;
    private T result;

    @Override
    public T h() {
        synchronized (lock) {
            return result;
        }
    }

    @Override
    public h_2<T> e(Executor executor, c_2 listener) {
        b.a(task -> executor.execute(() -> listener.a(task)));
        o();
        return this;
    }

    /** Completes the task with the result and calls the waiting listeners. */
    void i(T value) {
        synchronized (lock) {
            if (complete)
                throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
        }
        b.b(this);
    }

    /** Calls the waiting listeners if the task is complete. */
    public void o() {
        synchronized (lock) {
            if (!complete)
                return;
        }
        b.b(this);
    }
}
