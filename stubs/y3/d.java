package y3;

import android.os.RemoteException;

/** Stand-in for the Maps UI settings delegate, called by its obfuscated name; only what the app calls. */
public class d {
    /** Set once the app has made its one UI settings call (A3). */
    public boolean a3Called;

    public void A3() throws RemoteException {
        a3Called = true;
    }
}
