package c3;

/** Stand-in for the Play services register method of a listener registration, called by its obfuscated name. */
public final class n0_2 {
    public final l_2<?> a;
    public final h_2<?> b;
    public final int c;

    public n0_2(l_2<?> registration, h_2<?> holder, int methodKey) {
        a = registration;
        b = holder;
        c = methodKey;
    }

    /** Runs the registering call. */
    public void a(b3.c_2 client, e4.i_2<Void> source) {
        a.a.accept(client, source);
    }
}
