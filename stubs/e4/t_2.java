package e4;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for the Play services task listener queue, called by its obfuscated name. */
public final class t_2<T> {
    private final List<Consumer<h_2<T>>> waiting = new ArrayList<>();

    /** Queues a listener. */
    public void a(Consumer<h_2<T>> listener) {
        synchronized (waiting) {
            waiting.add(listener);
        }
    }

    /** Calls and removes every queued listener with the completed task. */
    void b(h_2<T> task) {
        List<Consumer<h_2<T>>> now;
        synchronized (waiting) {
            now = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Consumer<h_2<T>> listener : now)
            listener.accept(task);
    }
}
