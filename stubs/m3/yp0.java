package m3;

/** Stand-in for the Play services task-complete listener the activity passes when removing location updates; it ignores the answer. */
public final class yp0 implements e4.c_2 {
    public static final yp0 r = new yp0();

    @Override
    public void a(e4.h_2<?> task) {
    }
}
