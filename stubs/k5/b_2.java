package k5;

/** Stand-in for the consent SDK's "form dismissed" listener, called by its obfuscated name; only what the app calls. */
public interface b_2 {
    /** The form is closed: error is null when the user answered it. */
    void a(f_2 error);
}
