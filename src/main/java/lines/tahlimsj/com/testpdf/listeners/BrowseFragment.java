package lines.tahlimsj.com.testpdf.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.WebsiteToPDF.R;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import lines.tahlimsj.com.testpdf.CustomAlertBuilder;
import lines.tahlimsj.com.testpdf.utils.BillingHelper;
import lines.tahlimsj.com.testpdf.utils.InventoryFinishedListener;

/**
 * Browse and Convert: a browser whose Convert sends the page's HTML to the conversion server and
 * saves the PDF it answers with under websitetopdf/ on external storage.
 */
public class BrowseFragment extends Fragment {
    /** The same placeholder key as MainActivity's: with it no purchase verifies. */
    static final String PUBLIC_KEY = "YOUR_BASE64_LICENSE_KEY";
    /** The authority of the manifest's FileProvider, through which saved PDFs are handed to other apps. */
    static final String FILE_PROVIDER = "com.WebsiteToPDF.fileprovider";

    InterstitialAd interstitialAd;
    SharedPreferences pdfPrefs;
    SharedPreferences defaultPrefs;
    /**
     * Starts false, and nothing in this class sets it, so its value comes from the classes that
     * are given this fragment.
     */
    boolean subscribed = false;
    /**
     * The subscription sku that startPurchase buys; UpgradeFragment passes the same literal.
     */
    String purchaseProductId = "new_subscription";
    boolean billingReady = false;
    BillingHelper billingHelper;
    InventoryFinishedListener billingListener = new SubscriptionQueryListener(this);
    EditText urlInput;
    ProgressBar browserProgress;
    WebView webView;
    PopupWindow menuPopup;
    DownloadTask2 downloadTask;
    Dialog progressDialog;
    ProgressBar progressBar;
    TextView progressText;
    boolean taskDone = true;
    URL conversionUrl;
    int contentLength;
    long availableBytes;
    /** True while the free space suffices. */
    boolean enoughSpace = true;
    boolean connectionFailed = false;
    String serverFileName;
    File websiteDir;
    String storagePath;
    String outputFileName;
    FileOutputStream fileOutput;
    boolean showMessages = false;
    boolean resumed = false;
    String pdfName = "";
    boolean checked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browse, container, false);
        pdfPrefs = getActivity().getSharedPreferences("pdf", Context.MODE_PRIVATE);
        // Records the current screen under "fragment" in the "pdf" preferences; commit writes
        // before the view is returned.
        pdfPrefs.edit().putString("fragment", "browse").commit();
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        storagePath = Environment.getExternalStorageDirectory().getPath();

        urlInput = (EditText) view.findViewById(R.id.url_input);
        browserProgress = (ProgressBar) view.findViewById(R.id.browser_progress);
        webView = (WebView) view.findViewById(R.id.web_view);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        view.findViewById(R.id.go).setOnClickListener(new NavigateListener(this));
        view.findViewById(R.id.menu_button).setOnClickListener(new ShowMenuListener(this));
        // The Convert button goes through AdClickListener rather than straight to loadPageSource.
        view.findViewById(R.id.convert_button).setOnClickListener(new AdClickListener(this));
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(new RefreshListener(this, refreshLayout));

        View menu = inflater.inflate(R.layout.browse_menu, container, false);
        menuPopup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menu.findViewById(R.id.back_button).setOnClickListener(new GoBackListener(this, menuPopup));
        menu.findViewById(R.id.forward_button).setOnClickListener(new GoForwardListener(this, menuPopup));
        CheckBox desktopSite = (CheckBox) menu.findViewById(R.id.desktop_check);
        // The desktop-site box is restored from "check" in the default preferences before its
        // listener is attached, so restoring it does not fire the listener.
        desktopSite.setChecked(defaultPrefs.getBoolean("check", false));
        desktopSite.setOnCheckedChangeListener(new UserAgentCheckListener(this));

        // One progress dialog is built per view and kept in fields; its bar, text and Cancel
        // button are looked up once here, so DownloadTask2 and CancelDownloadListener2 reach them
        // through this fragment.
        progressDialog = new Dialog(getActivity());
        progressDialog.setTitle("Converting to PDF");
        progressDialog.setContentView(R.layout.progress_dialog);
        progressBar = (ProgressBar) progressDialog.findViewById(R.id.progress_bar);
        progressText = (TextView) progressDialog.findViewById(R.id.progress_text);
        progressDialog.findViewById(R.id.cancel_download).setOnClickListener(new CancelDownloadListener2(this));

        // A non-empty "share_url", as stored by ConvertFragment, is loaded at once by running
        // NavigateListener as if Go were tapped; the root view stands in for the clicked view.
        String shareUrl = pdfPrefs.getString("share_url", "");
        if (!shareUrl.equals("")) {
            urlInput.setText(shareUrl);
            new NavigateListener(this).onClick(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // showMessages is true between onStart and onStop, and resumed is true between onResume
        // and onPause.
        showMessages = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        showMessages = false;
    }

    void setupBilling() {
        // Must run before startPurchase, which uses billingHelper and throws NullPointerException
        // while it is still null; setup answers later on the main thread through
        // BillingSetupFinishedListener2.
        billingHelper = new BillingHelper(getActivity(), PUBLIC_KEY);
        billingHelper.startSetup(new BillingSetupListener2(this));
    }

    void startPurchase() {
        // 10001 is the request code; the result reaches SubscriptionPurchaseListener on a later
        // main-thread turn, not during this call.
        billingHelper.launchSubscriptionPurchaseFlow(getActivity(), purchaseProductId, 10001,
                new SubscriptionPurchaseListener(this));
    }

    /** True while fewer than 30 days separate the two dates. */
    boolean isWithinPeriod(Date presentDate, Date firstDate) {
        // toDays truncates, so 29 days 23 hours gives 29 and counts, while exactly 30 days gives
        // 30 and does not; a firstDate after presentDate gives a negative count, which also
        // counts.
        return TimeUnit.MILLISECONDS.toDays(presentDate.getTime() - firstDate.getTime()) < 30;
    }

    /** The page navigates to "source://" + its encoded HTML; BrowserWebViewClient takes it. */
    void loadPageSource() {
        // encodeURIComponent turns the whole HTML into one URL-safe string; the page starts the
        // navigation itself, so the HTML arrives only through the WebViewClient, not as a return
        // value.
        webView.loadUrl("javascript:window.location.href='source://'"
                + "+encodeURIComponent(document.documentElement.outerHTML);");
    }

    void setPdfNameAndConvert(String source) {
        // Name fallback: a non-empty pdfName is kept as is, else the page title, else the host of
        // the typed address, which is null for text without a scheme.
        if (pdfName == null || pdfName.equals(""))
            pdfName = webView.getTitle();
        if (pdfName == null || pdfName.equals(""))
            pdfName = Uri.parse(urlInput.getText().toString()).getHost();
        // Free bytes on the external storage volume, taken once before the request starts.
        availableBytes = new File(storagePath).getUsableSpace();

        SharedPreferences options = getActivity().getSharedPreferences("p", Context.MODE_PRIVATE);
        // The query comes from the Settings screen's "p" preferences, with missing keys falling
        // back to A4, landscape and false. Strings pass through Uri.encode and booleans print as
        // true or false: a pdfName of "My Page" with all defaults gives
        // ?name=My%20Page&size=A4&orientation=landscape&page_numbers=false and so on, ending in
        // &remove_background=false. The keys must match the ones SettingsFragment writes,
        // including the spaced "Disable Java Script".
        String serverUrl = getString(R.string.server_url)
                + "?name=" + Uri.encode(pdfName)
                + "&size=" + Uri.encode(options.getString("Size", "A4"))
                + "&orientation=" + Uri.encode(options.getString("Orientation", "landscape"))
                + "&page_numbers=" + options.getBoolean("PageNumbers", false)
                + "&grayscale=" + options.getBoolean("Grayscale", false)
                + "&disable_javascript=" + options.getBoolean("Disable Java Script", false)
                + "&book_printing_standard=" + options.getBoolean("BookPrintingStandard", false)
                + "&disable_links=" + options.getBoolean("DisableLinks", false)
                + "&remove_background=" + options.getBoolean("RemoveBackground", false);
        downloadTask = new DownloadTask2(this);
        // The argument order is the server URL first, then the page HTML.
        downloadTask.execute(serverUrl, source);
    }

    void showMessage(String text) {
        new CustomAlertBuilder(getActivity()).setTitle(getString(R.string.app_name))
                .setMessage(text).setPositiveButton("OK", null).show();
    }

    void onPdfDownloaded(String fileName) {
        // The path shown is built the same way as the folder DownloadFragment lists: storagePath
        // plus /websitetopdf/.
        new CustomAlertBuilder(getActivity()).setTitle("PDF saved")
                .setMessage("Saved as " + storagePath + "/websitetopdf/" + fileName)
                .setPositiveButton("Open", new OpenPdfListener2(this, fileName))
                .setNeutralButton("Share", new SharePdfListener(this, fileName))
                .setNegativeButton("Close", new DismissDialogListener4(this)).show();
    }

    void showPaymentDialog() {
        // A fresh dialog on each call: Upgrade goes to PremiumActionListener, Cancel dismisses,
        // and key presses go to BackKeyListener2.
        Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("Upgrade");
        dialog.setContentView(R.layout.payment_dialog);
        dialog.findViewById(R.id.upgrade_button).setOnClickListener(new PremiumActionListener(this));
        dialog.findViewById(R.id.cancel_payment).setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.setOnKeyListener(new BackKeyListener2(this));
        dialog.show();
    }
}
