/*
 * Checks the Settings and Convert screens and the About text. Settings spinners and check boxes
 * are written to the "p" preferences and shown again on reopening. The option-row adapter writes
 * to the key of the row it built. The shortcut buttons on each screen open the matching screen and
 * title. An address typed on Convert opens on the Browse screen, which then becomes the start
 * screen.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.WebsiteToPDF.R;
import com.lorrorix.slidemenu.ListviewRatingbaseadapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import lines.tahlimsj.com.testpdf.AppRunner;
import lines.tahlimsj.com.testpdf.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Taps a view and lets 100 ms pass for the fragment change, then checks the title and the
     * fragment class in the main container.
     */
    static void tap(MainActivity activity, int id, String title, Class screen) {
        activity.findViewById(id).performClick();
        AppRunner.idle(Duration.ofMillis(100));
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
        assertEquals(screen, AppRunner.shownScreen(activity).getClass());
    }

    @Test
    public void settingsWriteTheOptionsAndShowThemOnReopening() {
        MainActivity activity = AppRunner.startApp();
        tap(activity, R.id.setting_convert, "Settings", SettingsFragment.class);
        Spinner size = activity.findViewById(R.id.size_spinner);
        Spinner orientation = activity.findViewById(R.id.orientation_spinner);
        // The defaults before any change are A4, landscape and page numbers off.
        assertEquals("A4", size.getSelectedItem());
        assertEquals("landscape", orientation.getSelectedItem());
        assertFalse(((CheckBox) activity.findViewById(R.id.page_numbers)).isChecked());

        // Index 1 of the size spinner is Letter and index 0 of orientation is portrait, as the
        // stored values below show.
        size.setSelection(1);
        orientation.setSelection(0);
        activity.findViewById(R.id.page_numbers).performClick();
        activity.findViewById(R.id.disable_links).performClick();
        // Lets posted selection callbacks run before the preferences are read.
        AppRunner.idle(Duration.ofMillis(100));
        SharedPreferences options = activity.getSharedPreferences("p", 0);
        assertEquals("Letter", options.getString("Size", ""));
        assertEquals("portrait", options.getString("Orientation", ""));
        assertTrue(options.getBoolean("PageNumbers", false));
        assertTrue(options.getBoolean("DisableLinks", false));

        tap(activity, R.id.settings_download, "Download", DownloadFragment.class);
        activity.selectMenuItem(R.id.settings, null);
        AppRunner.idle(Duration.ofMillis(100));
        assertEquals("Letter", ((Spinner) activity.findViewById(R.id.size_spinner)).getSelectedItem());
        assertEquals("portrait", ((Spinner) activity.findViewById(R.id.orientation_spinner)).getSelectedItem());
        assertTrue(((CheckBox) activity.findViewById(R.id.page_numbers)).isChecked());
        // Grayscale was never tapped, so it reopens unchecked.
        assertFalse(((CheckBox) activity.findViewById(R.id.grayscale)).isChecked());
        tap(activity, R.id.settings_browser, "Browse and Convert", BrowseFragment.class);
        activity.selectMenuItem(R.id.settings, null);
        AppRunner.idle(Duration.ZERO);
        tap(activity, R.id.settings_convert, "Convert URLS to PDF", ConvertFragment.class);
    }

    @Test
    public void optionRowsWriteTheirOwnOptionWhereverTheyStand() {
        MainActivity activity = AppRunner.startApp();
        ListviewRatingbaseadapter rows = new ListviewRatingbaseadapter(activity,
                new ArrayList(Arrays.asList("Page Numbers", "Size", "Orientation")));
        // Row 1 is the Size row. Building row 2 afterwards checks that a later row does not take
        // over the earlier row's radio group.
        RadioGroup sizeRow = rows.getView(1, null, null).findViewById(R.id.radioSex);
        rows.getView(2, null, null);
        // radioButton1 in the size row selects Letter, while Orientation stays landscape, so the
        // check wrote only its own row's key.
        sizeRow.check(R.id.radioButton1);
        SharedPreferences options = activity.getSharedPreferences("p", 0);
        assertEquals("Letter", options.getString("Size", ""));
        assertEquals("landscape", options.getString("Orientation", ""));
    }

    @Test
    public void convertHandsTheAddressToBrowseWhichOpensOnTheNextStart() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "http://example.com/shared");
        MainActivity activity = AppRunner.startFrom(send);
        EditText address = activity.findViewById(R.id.url_convert);
        // The shared text stored at launch fills the Convert screen's address field.
        assertEquals("http://example.com/shared", address.getText().toString());
        tap(activity, R.id.download_convert, "Download", DownloadFragment.class);
        activity.selectMenuItem(R.id.convert, null);
        AppRunner.idle(Duration.ZERO);
        tap(activity, R.id.convert_convert, "Convert URLS to PDF", ConvertFragment.class);

        ((EditText) activity.findViewById(R.id.url_convert)).setText("example.org/page");
        tap(activity, R.id.browse_convert, "Browse and Convert", BrowseFragment.class);
        BrowseFragment browse = (BrowseFragment) AppRunner.shownScreen(activity);
        assertEquals("http://example.org/page", browse.webView.getUrl());

        // A fresh launch after that opens Browse and Convert rather than Convert URLS to PDF.
        MainActivity again = AppRunner.startApp();
        assertEquals("Browse and Convert", again.getSupportActionBar().getTitle().toString());
        assertEquals(BrowseFragment.class, AppRunner.shownScreen(again).getClass());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        MainActivity activity = AppRunner.startApp();
        activity.selectMenuItem(R.id.about, null);
        AppRunner.idle(Duration.ZERO);
        // The About text is the app name and version on two lines.
        assertEquals("Website to PDF\nVersion 1.0",
                ((TextView) activity.findViewById(R.id.about_text)).getText().toString());
    }
}
