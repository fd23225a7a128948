package e4;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** Stand-in for the Play services queued success listener (executor and listener), called by its obfuscated name. */
public final class o_2<T> implements Consumer<h_2<T>> {
    private final Executor executor;
    private final d listener;

    public o_2(Executor executor, d listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void accept(h_2<T> task) {
        executor.execute(() -> listener.c(task));
    }
}
