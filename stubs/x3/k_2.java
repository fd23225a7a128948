package x3;

/** Stand-in for the Maps wrapper of an info window adapter, called by its obfuscated name. */
public final class k_2 {
    public final a_2.a_3 a;

    public k_2(a_2.a_3 adapter) {
        this.a = adapter;
    }
}
