package r3;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the consent SDK's consent state of the app, called by its obfuscated name. */
public final class g_2 {
    /** The user's answer: null until the form is answered. */
    public volatile Boolean a;
    /** The form the service has for the app (its name); null when it has none. */
    public final AtomicReference<String> b = new AtomicReference<>("consent");
    /** The form built last, loading or shown. */
    public final AtomicReference<j_2> c = new AtomicReference<>();
}
