package c3;

import java.util.function.BiConsumer;

/** Stand-in for the Play services listener registration (built field by field), called by its obfuscated name. */
public final class l_2<L> {
    /** The call that registers the listener. */
    public BiConsumer<b3.c_2, e4.i_2<Void>> a;
    /** The call that removes it. */
    public BiConsumer<b3.c_2, e4.i_2<Boolean>> b;
    /** The listener's holder. */
    public h_2<L> c;
    /** Method key. */
    public int d;
}
