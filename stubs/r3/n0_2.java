package r3;

/** Stand-in for the consent SDK's provider type, called by its obfuscated name: gives one of its parts. */
public interface n0_2<T> {
    T b_4();
}
