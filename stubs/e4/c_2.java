package e4;

/** Stand-in for the Play services task-complete listener, called by its obfuscated name. */
public interface c_2 {
    void a(h_2<?> task);
}
