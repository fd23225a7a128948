/*
 * Checks the launch sequence: a title screen shows for the first 500 ms, then the screen chosen by
 * the start_in preference replaces it. A start message that arrives while paused is dropped and
 * sent again on resume. Once the title screen is gone, a later message no longer changes the
 * screen. startIn launches anew on each call and returns the title shown after 500 ms.
 */
package app.gasstation;

import static org.junit.Assert.*;

import android.preference.PreferenceManager;
import android.widget.TextView;

import com.telbeza.gas.spain.R;

import org.junit.Test;

public class StartTest extends AppTestBase {

    private String startIn(String value) {
        // Passing null keeps whatever start_in already holds.
        if (value != null)
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("start_in", value).commit();
        grantLocation();
        launch();
        idle(500);
        return ((TextView) activity.findViewById(R.id.MenuButtonText)).getText().toString();
    }

    @Test
    public void splashThenMapAfter500ms() {
        grantLocation();
        launch();
        idle(400);
        TextView title = activity.findViewById(R.id.Fragment).findViewById(R.id.Title2);
        assertEquals("Gasolineras España v1.0", title.getText().toString());
        idle(100);
        assertNull(activity.n().E("splash"));
        assertTrue(activity.n().E("map").K());
        assertEquals("Mapa", activity.menuButtonText.getText().toString());
    }

    @Test
    public void startInPicksTheScreen() {
        assertEquals("Por precio", startIn("price"));
        assertEquals("Por distancia", startIn("distance"));
        assertEquals("Favoritas", startIn("favorites"));
        // The value "list" leads to the map title, the same as the default launch in
        // splashThenMapAfter500ms.
        assertEquals("Mapa", startIn("list"));
        // a start message after onPause is dropped; the next resume sends one again
        grantLocation();
        launch();
        // Pausing before the 500 ms pass keeps the splash even after 600 ms. The resume that
        // follows sends the message again.
        controller.pause();
        idle(600);
        assertNotNull(activity.n().E("splash"));
        controller.resume();
        idle(500);
        assertNotNull(activity.n().E("map"));
        // once the splash is gone a later start message leaves the screen shown
        activity.showListFragment(0, false);
        controller.pause().resume();
        idle(600);
        assertTrue(activity.n().E("list").K());
        assertEquals("Por precio", activity.menuButtonText.getText().toString());
    }
}
