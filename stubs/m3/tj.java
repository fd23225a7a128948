package m3;

/**
 * Stand-in for the consent SDK's posted task, called by its obfuscated name. Kind 1, the only one
 * the app posts, is a form's load timeout: a form whose page has not loaded by then fails.
 */
public final class tj implements Runnable {
    private final int kind;
    private final r3.j_2 form;

    public tj(int kind, r3.j_2 form) {
        this.kind = kind;
        this.form = form;
    }

    @Override
    public void run() {
        if (kind == 1) {
            form.failed(new r3.t0_2("Web view timed out.", 4).a());
        }
    }
}
