package x6;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the chart library's data set, called by its obfuscated name: its series. */
public class d {
    public final List<c_2> q = new ArrayList<>();
}
