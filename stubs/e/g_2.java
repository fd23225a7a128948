package e;

import androidx.fragment.app.o_2;

/**
 * Stand-in for the AppCompat activity base, called by its obfuscated name; the app uses only what
 * the fragment activity (o_2) gives.
 */
public class g_2 extends o_2 {
}
