/*
 * Runs as an example rather than a check. It starts the app through AppRunner and prints the
 * action bar title, noting when the ad banner is visible. It then draws the window's decor view
 * into an ARGB_8888 bitmap and writes it as a PNG under target.
 */
package lines.tahlimsj.com.testpdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a phone's launcher does, prints the toolbar's title and saves a picture of
 * the screen: mvn -q test -Dtest=LauncherExample (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherExample {

    @Test
    public void launch() throws Exception {
        MainActivity activity = AppRunner.startApp();
        System.out.println("Showing: " + activity.getSupportActionBar().getTitle()
                + (activity.adView.getVisibility() == View.VISIBLE ? " (with the banner)" : ""));
        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes Robolectric draw real pixels, so the bitmap holds the
        // rendered screen.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target folder must already exist, since FileOutputStream does not create folders.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/launcher.png");
    }
}
