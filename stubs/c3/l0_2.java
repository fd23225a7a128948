package c3;

/** Stand-in for the Play services pair of register and unregister methods, called by its obfuscated name. */
public final class l0_2 {
    public final n0_2 a;
    public final o0_2 b;

    public l0_2(n0_2 register, o0_2 unregister) {
        a = register;
        b = unregister;
    }
}
