package r3;

/** Stand-in for the consent SDK's pair of form-load listeners, called by its obfuscated name. */
public final class i_2 {
    private final k5.h_2 success;
    private final k5.g_2 failure;

    public i_2(k5.h_2 success, k5.g_2 failure) {
        this.success = success;
        this.failure = failure;
    }

    public void loaded(j_2 form) {
        success.a(form);
    }

    public void failed(k5.f_2 error) {
        failure.b(error);
    }
}
