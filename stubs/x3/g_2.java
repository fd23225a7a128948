package x3;

/** Stand-in for the Maps wrapper of a map-ready callback, called by its obfuscated name. */
public final class g_2 {
    public final c_2 a;

    public g_2(c_2 callback) {
        this.a = callback;
    }
}
