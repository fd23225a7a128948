package r3;

/** Stand-in for the consent SDK's form data, called by its obfuscated name: the form's page. */
public final class n_2 {
    /** The page's base URL. */
    public final String a;
    /** The page's HTML document. */
    public final String b;

    public n_2(String baseUrl, String html) {
        this.a = baseUrl;
        this.b = html;
    }
}
