package m3;

/** Stand-in for the consent SDK's builder of a form's parts, called by its obfuscated name; only what the app calls. */
public final class lr0 {
    /** The component the parts come from (an r3.e_2). */
    public final Object a;
    /** The form's page. */
    public r3.n_2 b;

    public lr0(Object component) {
        this.a = component;
    }
}
