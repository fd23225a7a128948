package r3;

import java.util.concurrent.Executor;

/**
 * Stand-in for the consent SDK's provider of its work executor, called by its obfuscated name. The
 * stand-in service's work is small, so it runs at once on the calling thread.
 */
public final class f_2 implements n0_2<Executor> {
    @Override
    public Executor b_4() {
        return Runnable::run;
    }
}
