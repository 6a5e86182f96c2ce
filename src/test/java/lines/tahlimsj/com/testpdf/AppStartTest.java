/*
 * Launch-level checks on MainActivity: which screen and title come up, and whether an unpaid user
 * sees the banner. They also cover how a shared link, the drawer items, the back key and the
 * storage permission requests behave. Startup must schedule a repeating reminder alarm, and its
 * broadcast must post a notification that opens SplashActivity. Every test starts through
 * AppRunner, so the splash always runs first.
 */
package lines.tahlimsj.com.testpdf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.WebsiteToPDF.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import lines.tahlimsj.com.testpdf.listeners.AboutFragment;
import lines.tahlimsj.com.testpdf.listeners.BrowseFragment;
import lines.tahlimsj.com.testpdf.listeners.ConvertFragment;
import lines.tahlimsj.com.testpdf.listeners.DownloadFragment;
import lines.tahlimsj.com.testpdf.listeners.SettingsFragment;
import lines.tahlimsj.com.testpdf.listeners.UpgradeFragment;
import lines.tahlimsj.com.testpdf.utils.AlaramReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensConvertScreenAndUnpaidUserSeesBanner() {
        MainActivity activity = AppRunner.startApp();
        assertTrue(AppRunner.shownScreen(activity) instanceof ConvertFragment);
        assertEquals("Convert URLS to PDF", activity.getSupportActionBar().getTitle().toString());
        assertFalse(activity.hasSubscription);
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
    }

    @Test
    public void sharedUrlIsStoredForTheConvertScreen() {
        // A plain-text ACTION_SEND, as another app's share sheet sends it; the text must land in
        // the "pdf" preferences under share_url.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "http://example.com/page");
        AppRunner.startFrom(send);
        assertEquals("http://example.com/page", RuntimeEnvironment.getApplication()
                .getSharedPreferences("pdf", 0).getString("share_url", ""));
    }

    @Test
    public void drawerItemsOpenTheirScreensWithTheirTitles() {
        MainActivity activity = AppRunner.startApp();
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        // The three arrays are parallel: item i must open screen i with title i, and convert comes
        // last so the loop ends back on the start screen.
        int[] items = {R.id.browser, R.id.downloads, R.id.settings, R.id.payment, R.id.about, R.id.convert};
        String[] titles = {"Browse and Convert", "Download", "Settings", "Upgrade", "About", "Convert URLS to PDF"};
        Class[] screens = {BrowseFragment.class, DownloadFragment.class, SettingsFragment.class,
                UpgradeFragment.class, AboutFragment.class, ConvertFragment.class};
        for (int i = 0; i < items.length; i++) {
            navigation.getMenu().performIdentifierAction(items[i], 0);
            // Lets the fragment transaction commit before the title and the container are read.
            AppRunner.idle(Duration.ZERO);
            assertEquals(titles[i], activity.getSupportActionBar().getTitle().toString());
            assertEquals(screens[i], AppRunner.shownScreen(activity).getClass());
        }

        // Share opens a chooser around a text that contains the app's store id, and leaves the
        // current screen in place.
        navigation.getMenu().performIdentifierAction(R.id.share, 0);
        AppRunner.idle(Duration.ZERO);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.WebsiteToPDF"));
        assertEquals(ConvertFragment.class, AppRunner.shownScreen(activity).getClass());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = AppRunner.startApp();
        // The first press only shows the toast; the activity stays open.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 2100 ms is past the two-second window, so the next press counts as a first press again,
        // and only the third press, right after it, finishes.
        AppRunner.idle(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readPermissionIsAskedThenWriteAndDenialFinishes() {
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        MainActivity activity = AppRunner.startApp();
        // Startup asks for read access with request code 23; granting it leads to a write request
        // that is answered under code 24.
        assertEquals(23, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(read, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        activity.onRequestPermissionsResult(23, new String[]{read}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(write, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A denied write permission finishes the activity.
        activity.onRequestPermissionsResult(24, new String[]{write}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());

        MainActivity denied = AppRunner.startApp();
        // An empty result array counts as a denial too.
        denied.onRequestPermissionsResult(23, new String[]{read}, new int[0]);
        assertTrue(denied.isFinishing());
    }

    @Test
    public void alarmRepeatsEverySixHoursAndPostsTheReminder() {
        AppRunner.startApp();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // 6 × 3,600,000 ms is 21,600,000 ms, so the alarm repeats every six hours.
        assertEquals(6 * 3600000L, alarm.getIntervalMs());

        // The alarm's saved broadcast intent is handed straight to AlaramReceiver, as if the alarm
        // had fired.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new AlaramReceiver().onReceive(app, fired);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // The notification's tap intent must start SplashActivity, so the reminder reopens the app
        // through the splash.
        Intent opens = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
    }
}
