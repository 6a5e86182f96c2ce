/*
 * End-to-end checks of the Browse screen. They cover typing an address, moving through WebView
 * history, switching to a desktop user agent and pull-to-refresh. They also convert a page to PDF
 * through a local ConversionServer using the chosen settings. The saved file is opened with PDFBox
 * to check its page size and text, and the save dialog's share and view buttons are followed to
 * their intents. Further tests cover a server that is not running and the fifty-conversion limit,
 * which asks for payment until the counting period has passed.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.WebsiteToPDF.R;
import com.android.vending.billing.BillingService;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import conversionserver.ConversionServer;
import lines.tahlimsj.com.testpdf.AppRunner;
import lines.tahlimsj.com.testpdf.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseConvertTest {
    /**
     * The accented words check that non-ASCII text survives the URL, the server and the PDF.
     */
    static final String PAGE = "<html><head><title>Article</title></head><body><h1>Hello PDF</h1>"
            + "<p>First paragraph of the page.</p><p>Caf\u00e9 cr\u00e8me</p></body></html>";
    ConversionServer server;
    MainActivity activity;

    @Before
    public void startApp() {
        activity = AppRunner.startApp();
        // Drops activities started during launch, so later getNextStartedActivity calls see only
        // what the test triggered.
        shadowOf(activity).clearNextStartedActivities();
    }

    @After
    public void stopServer() {
        if (server != null)
            server.stop();
        // Resets billing as well, so each test launches against fresh billing settings.
        BillingService.reset();
    }

    /**
     * Opens Browse from the drawer, types the address and taps Go, returning the fragment so its
     * fields can be reached directly.
     */
    BrowseFragment openBrowser(String address) {
        activity.selectMenuItem(R.id.browser, null);
        AppRunner.idle(Duration.ZERO);
        BrowseFragment browse = (BrowseFragment) AppRunner.shownScreen(activity);
        browse.urlInput.setText(address);
        activity.findViewById(R.id.go).performClick();
        return browse;
    }

    /** Convert, then what the page's script does: it navigates to source:// with its HTML. */
    void convert(BrowseFragment browse) throws Exception {
        // Tapping Convert loads a javascript: URL into the page; the test then plays the script's
        // part.
        activity.findViewById(R.id.convert_button).performClick();
        AppRunner.idle(Duration.ZERO);
        assertTrue(shadowOf(browse.webView).getLastLoadedUrl().startsWith("javascript:"));
        // Robolectric's WebView takes the last loaded URL for the title; a real one keeps the page's.
        ReflectionHelpers.setField(shadowOf(browse.webView), "originalUrl", "Article");
        shadowOf(browse.webView).getWebViewClient().shouldOverrideUrlLoading(browse.webView,
                "source://" + URLEncoder.encode(PAGE, "UTF-8").replace("+", "%20"));
        // Blocks until the download task finishes, failing after 20 seconds. The idle that follows
        // lets the main looper run what the task handed back.
        browse.downloadTask.get(20, TimeUnit.SECONDS);
        AppRunner.idle(Duration.ZERO);
    }

    static String shownMessage() {
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void browsingLoadsAddressesMovesThroughHistoryAndReloads() {
        BrowseFragment browse = openBrowser("example.com");
        assertEquals("http://example.com", browse.webView.getUrl());
        // History entries are pushed by hand so that back and forward have something to walk.
        shadowOf(browse.webView).pushEntryToHistory("http://example.com");
        // Following a link goes through the client's shouldOverrideUrlLoading, as a tap inside a
        // real page would.
        browse.webView.getWebViewClient().shouldOverrideUrlLoading(browse.webView, "http://example.com/next");
        shadowOf(browse.webView).pushEntryToHistory("http://example.com/next");

        activity.findViewById(R.id.menu_button).performClick();
        browse.menuPopup.getContentView().findViewById(R.id.back_button).performClick();
        assertEquals("http://example.com", browse.webView.getUrl());
        browse.menuPopup.getContentView().findViewById(R.id.forward_button).performClick();
        assertEquals("http://example.com/next", browse.webView.getUrl());

        ((CheckBox) browse.menuPopup.getContentView().findViewById(R.id.desktop_check)).performClick();
        activity.findViewById(R.id.go).performClick();
        // Ticking desktop mode and reloading switches to a user agent containing "Tablet".
        assertTrue(browse.webView.getSettings().getUserAgentString().contains("Tablet"));

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // Three seconds let the refresh reload once and clear the spinner.
        AppRunner.idle(Duration.ofSeconds(3));
        assertEquals(1, shadowOf(browse.webView).getReloadInvocations());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void convertSavesThePdfWithTheSettingsChosen() throws Exception {
        // Conversion goes through this local server; without it the app reports that it cannot
        // connect, as serverDownSaysItCannotConnect checks.
        server = new ConversionServer(8765);
        server.start();
        activity.selectMenuItem(R.id.settings, null);
        AppRunner.idle(Duration.ZERO);
        ((Spinner) activity.findViewById(R.id.size_spinner)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.orientation_spinner)).setSelection(1);
        // Index 1 of each spinner plus page numbers; the checks below expect a 792 by 612 point
        // page with "Page 1 of 1" in its text.
        activity.findViewById(R.id.page_numbers).performClick();
        AppRunner.idle(Duration.ofMillis(100));

        BrowseFragment browse = openBrowser("http://example.com/article");
        convert(browse);
        // One successful conversion raises the count kept in the pdf preferences from 0 to 1.
        assertEquals(1, browse.pdfPrefs.getInt("count", 0));
        File saved = new File(Environment.getExternalStorageDirectory(), "websitetopdf/" + browse.outputFileName);
        // The name is a number, an underscore and the title "Article" set in convert.
        assertTrue(saved.getName(), saved.getName().matches("\\d+_Article\\.pdf"));
        try (PDDocument pdf = Loader.loadPDF(saved)) {
            // 792 × 612 points is 11 × 8.5 inches at 72 points per inch, a US Letter page lying on
            // its long side; the delta allows one point of rounding.
            assertEquals(792f, pdf.getPage(0).getMediaBox().getWidth(), 1f);
            assertEquals(612f, pdf.getPage(0).getMediaBox().getHeight(), 1f);
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text.contains("First paragraph of the page."));
            assertTrue(text.contains("Page 1 of 1"));
            assertTrue(text, text.contains("Caf\u00e9 cr\u00e8me"));
        }

        AlertDialog saveDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shownMessage().endsWith("websitetopdf/" + browse.outputFileName));
        // The neutral button shares the PDF through a chooser, as a FileProvider content URI under
        // pdfs/ with a read grant.
        saveDialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppRunner.idle(Duration.ZERO);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, shared.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals("content://com.WebsiteToPDF.fileprovider/pdfs/" + saved.getName(), stream.toString());
        // The positive button opens the same URI in a PDF viewer, with the same read grant.
        saveDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(Duration.ZERO);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(stream, view.getData());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void serverDownSaysItCannotConnect() throws Exception {
        BrowseFragment browse = openBrowser("http://example.com/article");
        // No server was started, so the conversion fails and the count stays at zero.
        convert(browse);
        assertEquals("Can't connect to URL try again!", shownMessage());
        assertEquals(0, browse.pdfPrefs.getInt("count", 0));
    }

    @Test
    public void fiftyPdfsWithinThePeriodAskForPaymentAndPastItTheCountStartsAgain() throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        SharedPreferences pdfPrefs = activity.getSharedPreferences("pdf", 0);
        pdfPrefs.edit().putInt("count", 50).putString("first_date", formatter.format(new Date())).commit();
        BrowseFragment browse = openBrowser("http://example.com/article");
        activity.findViewById(R.id.convert_button).performClick();
        AppRunner.idle(Duration.ZERO);
        // At the limit, Convert shows the payment dialog instead of injecting the script.
        assertFalse(shadowOf(browse.webView).getLastLoadedUrl().startsWith("javascript:"));
        Dialog payment = ShadowDialog.getLatestDialog();
        assertTrue(payment.isShowing());
        payment.findViewById(R.id.upgrade_button).performClick();
        AppRunner.idle(Duration.ZERO);
        // The upgrade attempt does not go through, so no order id is stored under orderId1.
        assertFalse(pdfPrefs.contains("orderId1"));

        long thirtyOneDays = TimeUnit.DAYS.toMillis(31);
        // Moving first_date 31 days back ends the period. The next Convert then injects the
        // script, resets count to 0 and restamps first_date with the current minute.
        pdfPrefs.edit().putString("first_date", formatter.format(new Date(System.currentTimeMillis() - thirtyOneDays))).commit();
        activity.findViewById(R.id.convert_button).performClick();
        assertTrue(shadowOf(browse.webView).getLastLoadedUrl().startsWith("javascript:"));
        assertEquals(0, pdfPrefs.getInt("count", -1));
        assertEquals(formatter.format(new Date()), pdfPrefs.getString("first_date", ""));
    }
}
