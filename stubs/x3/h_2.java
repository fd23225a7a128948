package x3;

/** Stand-in for the Maps fragment delegate, called by its obfuscated name: holds the map's state (b). */
public final class h_2 implements k3.c_2 {
    public final MapDelegate b;

    public h_2(MapDelegate b) {
        this.b = b;
    }
}
