package m3;

/** Stand-in for the Maps camera update, called by its obfuscated name: holds its delegate (a k3.b_2). */
public final class rp {
    public final Object q;

    public rp(Object q) {
        this.q = q;
    }
}
