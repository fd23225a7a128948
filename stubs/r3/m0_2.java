package r3;

/** Stand-in for the consent SDK's provider of a fixed instance, called by its obfuscated name. */
public final class m0_2<T> implements n0_2<T> {
    private final T instance;

    public m0_2(T instance) {
        this.instance = instance;
    }

    @Override
    public T b_4() {
        return instance;
    }
}
