package k5;

/** Stand-in for the consent SDK's "form loaded" listener, called by its obfuscated name. */
public interface h_2 {
    /** The form's page has loaded: it can be shown now. */
    void a(r3.j_2 consentForm);
}
