package k5;

/** Stand-in for the consent SDK's "form failed to load" listener, called by its obfuscated name. */
public interface g_2 {
    void b(f_2 error);
}
