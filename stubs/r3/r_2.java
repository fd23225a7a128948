package r3;

/** Stand-in for the consent SDK's web view factory of a form, called by its obfuscated name: what its web view is built from. */
public final class r_2 {
    /** Gives what the web view is built from. */
    public final n0_2<s_2> q;
    /** Gives the web view's page client. */
    public final n0_2<t_2> r;

    public r_2(n0_2<s_2> webView, u_2 clientFactory) {
        this.q = webView;
        this.r = clientFactory;
    }
}
