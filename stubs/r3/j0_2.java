package r3;

/**
 * Stand-in for the consent SDK's delegating provider, called by its obfuscated name: q is set after
 * it is built, so parts built before the form can still reach it.
 */
public final class j0_2<T> implements n0_2<T> {
    public n0_2<T> q;

    @Override
    public T b_4() {
        if (q == null) {
            throw new IllegalStateException("The delegate is not set yet.");
        }
        return q.b_4();
    }
}
