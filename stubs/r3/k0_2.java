package r3;

/** Stand-in for the consent SDK's caching provider, called by its obfuscated name: builds once, then reuses. */
public final class k0_2<T> implements n0_2<T> {
    private n0_2<T> source;
    private T value;

    private k0_2(n0_2<T> source) {
        this.source = source;
    }

    public static <T> n0_2<T> a(n0_2<T> source) {
        return new k0_2<>(source);
    }

    @Override
    public synchronized T b_4() {
        if (source != null) {
            value = source.b_4();
            source = null;
        }
        return value;
    }
}
