package r3;

import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for the consent SDK's main-thread executor, called by its obfuscated name: runs at once
 * when already on the main thread, else posts to it.
 */
public final class s0_2 implements Executor {
    @Override
    public void execute(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            h0_2.a.post(task);
        }
    }
}
