package e4;

/** Stand-in for the Play services task completion source, called by its obfuscated name. */
public final class i_2<T> {
    /** The task this source completes. */
    public final w_2<T> a = new w_2<>();

    /** Completes the task with the result. */
    public void b(T result) {
        a.i(result);
    }
}
