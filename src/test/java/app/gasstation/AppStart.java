package app.gasstation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: `mvn test -Dtest=AppStart` runs GasActivity from the launcher entry with the stand-in
 * services and a location fix (Madrid, or -Dstart.latitude / -Dstart.longitude), waits until the
 * start screen shows the downloaded stations, prints the screen's texts and writes
 * target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        grantLocation();
        setFix(Double.parseDouble(System.getProperty("start.latitude", "" + MADRID_LATITUDE)),
                Double.parseDouble(System.getProperty("start.longitude", "" + MADRID_LONGITUDE)));
        launch();
        idle(600);
        waitFor(() -> activity.stationData.filteredStations.size() > 0
                && (activity.progressDialog == null || !activity.progressDialog.isShowing()));
        idle(1000);
        View root = activity.getWindow().getDecorView();
        System.out.println("---- screen ----");
        printTexts(root);
        System.out.println("---- " + activity.stationData.filteredStations.size() + " stations ----");
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // a screen change's exit animation would keep the old screen drawn: the frames drawn here
        // don't advance it as the device's would
        clearDisappearing(root);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void clearDisappearing(View view) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).clearDisappearingChildren();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                clearDisappearing(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
