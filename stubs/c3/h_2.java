package c3;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Stand-in for the Play services listener holder, called by its obfuscated name: a listener, the
 * looper it is called on and its key.
 */
public final class h_2<L> {
    /** Handler on the listener's looper. */
    public final Handler a;
    /** The listener; null once released. */
    public volatile L b;
    /** The listener's key; null once released. */
    public volatile a_2<L> c;

    public h_2(Looper looper, L listener, String listenerType) {
        a = new Handler(looper);
        b = listener;
        c = new a_2<>(listener, listenerType);
    }

    /** Calls the notifier with the listener on its looper, unless the listener has been released by then. */
    public void a(Consumer<L> notifier) {
        Runnable call = () -> {
            L listener = b;
            if (listener != null)
                notifier.accept(listener);
        };
        if (Looper.myLooper() == a.getLooper())
            call.run();
        else
            a.post(call);
    }

    /** Releases the listener: no more calls reach it. */
    public void b() {
        b = null;
        c = null;
    }

    /** A listener key: equal for the same listener object and the same type name. */
    public static final class a_2<L> {
        private final L a;
        private final String b;

        public a_2(L listener, String listenerType) {
            a = listener;
            b = listenerType;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof a_2))
                return false;
            a_2<?> other = (a_2<?>) o;
            return a == other.a && Objects.equals(b, other.b);
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(a) * 31 + Objects.hashCode(b);
        }
    }
}
