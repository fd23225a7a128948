package w3;

import com.google.android.gms.location.LocationResult;

/** Stand-in for the Play services location callback, called by its obfuscated name. */
public abstract class a_2 {
    /** Receives each new fix. */
    public abstract void a(LocationResult result);
}
