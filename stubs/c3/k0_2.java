package c3;

/** Stand-in for the Play services manager message carrying a registration, called by its obfuscated name. */
public final class k0_2 {
    public final u0 a;
    public final int b;
    public final b3.c_2 c;

    public k0_2(u0 task, int sequence, b3.c_2 client) {
        a = task;
        b = sequence;
        c = client;
    }
}
