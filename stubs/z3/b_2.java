package z3;

import android.os.RemoteException;

/** Stand-in for the Maps unchecked wrapper of a remote exception, called by its obfuscated name. */
public class b_2 extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public b_2(RemoteException cause) {
        super(cause);
    }
}
