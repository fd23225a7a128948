package x3;

/** Stand-in for the Maps wrapper of an info window click listener, called by its obfuscated name. */
public final class j_2 {
    public final a_2.b_2 a;

    public j_2(a_2.b_2 listener) {
        this.a = listener;
    }
}
