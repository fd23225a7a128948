package c3;

import java.util.function.BiConsumer;

/** Stand-in for a Play services one-shot call and its builder, called by their obfuscated names. */
public final class n_2<T> {
    /** The call: runs against the client and completes the source. */
    public final BiConsumer<b3.c_2, e4.i_2<T>> a;
    /** Method key. */
    public final int d;

    n_2(BiConsumer<b3.c_2, e4.i_2<T>> call, int methodKey) {
        a = call;
        d = methodKey;
    }

    /** Builder, filled field by field. */
    public static final class a_2<T> {
        public BiConsumer<b3.c_2, e4.i_2<T>> a;
        public int d;

        public n_2<T> a() {
            if (a == null)
                throw new IllegalArgumentException("execute parameter required");
            return new n_2<>(a, d);
        }
    }
}
