/*
 * Checks the Download screen against three PDFs written into websitetopdf on external storage
 * before launch. Each file has its own size and modification time, so name order and date order
 * differ. The tests read the fragment's fileNames and its ListView adapter, and tap rows to reach
 * the options dialog. They cover sorting with its arrow icons, viewing through a content URI,
 * renaming with a clash check, deleting down to an empty list, and the size formatter.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.WebsiteToPDF.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import lines.tahlimsj.com.testpdf.AppRunner;
import lines.tahlimsj.com.testpdf.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    File pdfDir;
    MainActivity activity;
    DownloadFragment downloads;

    @Before
    public void threeSavedPdfs() throws IOException {
        pdfDir = new File(Environment.getExternalStorageDirectory(), "websitetopdf");
        pdfDir.mkdirs();
        long now = System.currentTimeMillis();
        // The modification times make newest-first order a, c, b, while name order is a, b, c.
        // c.pdf is 1,500,000 bytes, to exercise the MB label.
        save("b.pdf", 500, now - 300000);
        save("a.pdf", 2000, now - 100000);
        save("c.pdf", 1500000, now - 200000);
        activity = AppRunner.startApp();
        // Clears launch-time starts, so viewOpensThePdf sees only the viewer intent.
        shadowOf(activity).clearNextStartedActivities();
        activity.selectMenuItem(R.id.downloads, null);
        AppRunner.idle(Duration.ZERO);
        downloads = (DownloadFragment) AppRunner.shownScreen(activity);
    }

    void save(String name, int size, long modified) throws IOException {
        File file = new File(pdfDir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(modified);
    }

    /**
     * Checks the fragment's name list, the adapter's row count and its first row together, so a
     * list and an adapter out of step would fail.
     */
    void assertListed(String... names) {
        assertEquals(Arrays.asList(names), downloads.fileNames);
        assertEquals(names.length, downloads.listView.getAdapter().getCount());
        assertEquals(names[0], downloads.listView.getAdapter().getItem(0));
    }

    int arrowOf(int id) {
        // The resource id the arrow's background drawable was made from, which tells the up arrow
        // from the down arrow.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Taps the row, then the button of the options dialog. */
    void choose(int row, int button) {
        // A row click opens the options dialog held in downloads.dialog; the given button is then
        // tapped.
        shadowOf(downloads.listView).performItemClick(row);
        AppRunner.idle(Duration.ZERO);
        downloads.dialog.findViewById(button).performClick();
        AppRunner.idle(Duration.ZERO);
    }

    @Test
    public void listsNewestFirstAndSortsByNameAndDate() {
        assertListed("a.pdf", "c.pdf", "b.pdf");
        TextView size = downloads.listView.getAdapter().getView(1, null, downloads.listView).findViewById(R.id.size);
        // 1,500,000 bytes divided by 1000² gives 1.5, shown in decimal units.
        assertEquals("1.5 MB", size.getText().toString());
        assertTrue(downloads.billingReady);
        assertFalse(downloads.subscribed);

        // The first tap on a sort header sorts ascending with a downward arrow; the second
        // reverses the order and shows an upward arrow.
        activity.findViewById(R.id.sort_name).performClick();
        assertListed("a.pdf", "b.pdf", "c.pdf");
        assertEquals(R.drawable.ic_arrow_downward_black_24dp, arrowOf(R.id.arrow_name));
        activity.findViewById(R.id.sort_name).performClick();
        assertListed("c.pdf", "b.pdf", "a.pdf");
        assertEquals(R.drawable.ic_arrow_upward_black_24dp, arrowOf(R.id.arrow_name));

        activity.findViewById(R.id.sort_date).performClick();
        // For dates, the first tap gives newest first again (a, c, b) and the second gives oldest
        // first (b, c, a).
        assertListed("a.pdf", "c.pdf", "b.pdf");
        activity.findViewById(R.id.sort_date).performClick();
        assertListed("b.pdf", "c.pdf", "a.pdf");
        assertEquals(R.drawable.ic_arrow_upward_black_24dp, arrowOf(R.id.arrow_date));
    }

    @Test
    public void viewOpensThePdf() {
        // Row 1 in the default order is c.pdf.
        choose(1, R.id.view_file);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content://com.WebsiteToPDF.fileprovider/pdfs/c.pdf", view.getData().toString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    void rename(int row, String newName) {
        choose(row, R.id.rename_file);
        AlertDialog renameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // findInput walks the rename dialog's views to reach its text field.
        findInput(renameDialog.getWindow().getDecorView()).setText(newName);
        renameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(Duration.ZERO);
    }

    /**
     * Depth-first search for the first EditText under view, returning null when there is none. The
     * loop condition skips views that are not ViewGroups.
     */
    static EditText findInput(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText input = findInput(((ViewGroup) view).getChildAt(i));
            if (input != null)
                return input;
        }
        return null;
    }

    @Test
    public void renameToANewNameAndRefuseATakenOne() {
        // Row 1 is c.pdf; the typed name gets .pdf appended.
        rename(1, "report");
        assertTrue(new File(pdfDir, "report.pdf").exists());
        assertFalse(new File(pdfDir, "c.pdf").exists());
        assertTrue(downloads.fileNames.contains("report.pdf"));

        // Renaming a.pdf to b would clash with b.pdf, so a toast refuses it and the folder still
        // holds three files.
        rename(0, "b");
        assertEquals("File already exists.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(pdfDir, "a.pdf").exists());
        assertEquals(3, pdfDir.list().length);
    }

    @Test
    public void deleteRemovesFileAndRowAndTheLastLeavesAnEmptyList() {
        choose(0, R.id.delete_file);
        assertFalse(new File(pdfDir, "a.pdf").exists());
        assertListed("c.pdf", "b.pdf");
        choose(0, R.id.delete_file);
        choose(0, R.id.delete_file);
        assertEquals(0, pdfDir.list().length);
        // After the last delete the list has no adapter at all, rather than an empty one.
        assertNull(downloads.listView.getAdapter());
    }

    @Test
    public void fileSizesReadInBothUnitSystems() {
        // 999 stays in bytes; 1500 / 1000 gives 1.5 kB in decimal units. false switches to binary
        // units, so 1024 gives 1.0 KiB and 2,097,152 gives 2.0 MiB.
        assertEquals("999 B", DownloadFragment.formatFileSize(999, true));
        assertEquals("1.5 kB", DownloadFragment.formatFileSize(1500, true));
        assertEquals("1.0 KiB", DownloadFragment.formatFileSize(1024, false));
        assertEquals("2.0 MiB", DownloadFragment.formatFileSize(2 * 1024 * 1024, false));
    }
}
