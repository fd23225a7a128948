package e4;

/** Stand-in for the Play services task-success listener, called by its obfuscated name. */
public interface d {
    void c(h_2<?> task);
}
