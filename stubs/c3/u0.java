package c3;

/** Stand-in for the Play services registration task (methods and the task they complete), called by its obfuscated name. */
public final class u0 {
    public final l0_2 a;
    public final e4.i_2<Void> b;

    public u0(l0_2 methods, e4.i_2<Void> source) {
        a = methods;
        b = source;
    }
}
