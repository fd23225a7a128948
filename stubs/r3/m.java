package r3;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the consent SDK's form loader, called by its obfuscated name; only what the app calls. */
public final class m {
    static final String BASE_URL = "about:blank";
    static final String PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width\">"
            + "<style>body{margin:0;font-family:sans-serif;background:rgba(0,0,0,0.5)}"
            + ".box{background:#fff;margin:30% 8%;padding:16px;border-radius:8px}"
            + "a{display:inline-block;margin:8px 8px 0 0;padding:8px 16px;border-radius:4px;"
            + "background:#1a73e8;color:#fff;text-decoration:none}</style>"
            + "<script>function onEvent(name, args) {}</script>"
            + "</head><body><div class=\"box\"><h3>Ads and your data</h3>"
            + "<p>This app shows ads. May they be chosen with your data?</p>"
            + "<a href=\"consent://answer?granted=true\">Consent</a>"
            + "<a href=\"consent://answer?granted=false\">Do not consent</a>"
            + "</div></body></html>";

    /** Gives the builder of a form's parts. */
    public final n0_2<m3.lr0> a;
    /** The form's page; null when the service has no form data. */
    public final AtomicReference<n_2> b = new AtomicReference<>(new n_2(BASE_URL, PAGE));

    public m(e_2 component) {
        this.a = () -> new m3.lr0(component);
    }
}
