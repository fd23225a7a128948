package e4;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Stand-in for the Play services main-thread executor holder, called by its obfuscated name. */
public final class j_2 {
    /** Runs each command later on the main looper. */
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);

    private j_2() {
    }
}
