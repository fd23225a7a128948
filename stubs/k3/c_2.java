package k3;

/** Stand-in for the Maps fragment delegate type, called by its obfuscated name (x3.h_2 is the one implementation). */
public interface c_2 {
}
