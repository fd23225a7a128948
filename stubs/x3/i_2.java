package x3;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Maps fragment lifecycle helper, called by its obfuscated name: the delegate
 * (null until the fragment's view exists) and the map-ready callbacks waiting for it.
 */
public final class i_2 {
    public k3.c_2 a;
    public final List<c_2> h = new ArrayList<>();
}
