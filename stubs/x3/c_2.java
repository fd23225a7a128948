package x3;

/** Stand-in for the Maps map-ready callback, called by its obfuscated name. */
public interface c_2 {
    void s(a_2 map);
}
