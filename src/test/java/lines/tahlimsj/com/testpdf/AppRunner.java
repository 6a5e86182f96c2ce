/*
 * Drives a Robolectric launch the way a phone's launcher does. It builds SplashActivity from the
 * given intent and moves the main looper past the splash delay. It then builds MainActivity from
 * whatever intent the splash started. Tests use shownScreen to read the fragment in the main
 * container, and idle to let posted work and timers run.
 */
package lines.tahlimsj.com.testpdf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.WebsiteToPDF.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as the launcher does: SplashActivity, its 1 s splash, then MainActivity. */
public class AppRunner {

    public static MainActivity startApp() {
        return startFrom(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    public static MainActivity startFrom(Intent intent) {
        // Each test has its own external storage folder, but FileProvider keeps the first one it saw.
        ((Map) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Moves the looper's clock forward one second, so the splash's timed start of the next
        // activity fires.
        idle(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Lets work posted during MainActivity's setup run before the test looks at it.
        idle(Duration.ZERO);
        return main.get();
    }

    public static Fragment shownScreen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
