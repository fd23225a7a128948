package c3;

/** Stand-in for the Play services unregister method of a listener registration, called by its obfuscated name. */
public final class o0_2 {
    public final l_2<?> a;
    /** The key the registration is removed by. */
    public final h_2.a_2<?> b;

    public o0_2(l_2<?> registration, h_2.a_2<?> key) {
        a = registration;
        b = key;
    }

    /** Runs the removing call. */
    public void a(b3.c_2 client, e4.i_2<Boolean> source) {
        a.b.accept(client, source);
    }
}
