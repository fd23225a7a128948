package c3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Play services API manager, called by its obfuscated name: a handler on the main
 * looper that runs listener registrations (message 8) and removals in order, keeping each live
 * registration's removal under its listener key.
 */
public final class d implements Handler.Callback {
    public final Handler D = new Handler(Looper.getMainLooper(), this);
    /** Sequence number the app passes along with a registration. */
    public final AtomicInteger y = new AtomicInteger();

    private final Map<h_2.a_2<?>, o0_2> registered = new HashMap<>();

    /** Notes a call about to be sent; nothing to track here. */
    public void f(e4.i_2<?> source, int methodKey, b3.c_2 client) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 8)
            return false;
        k0_2 call = (k0_2) msg.obj;
        l0_2 methods = call.a.a;
        // a new registration under a key already in use replaces the old one
        g(call.c, methods.b.b, new e4.i_2<>());
        registered.put(methods.b.b, methods.b);
        methods.a.a(call.c, call.a.b);
        return true;
    }

    /** Removes the registration under the key; the source answers whether there was one. */
    public void g(b3.c_2 client, h_2.a_2<?> key, e4.i_2<Boolean> source) {
        o0_2 removal = registered.remove(key);
        if (removal == null)
            source.b(false);
        else
            removal.a(client, source);
    }
}
