/*
 * Hosts the app's main screen: a toolbar, a navigation drawer, a banner ad and a container,
 * R.id.main, whose fragment changes with navigation. onCreate asks for storage read permission,
 * starts billing setup, schedules a repeating alarm, builds the drawer, shows the fragment named
 * by the saved "fragment" preference and loads the ad hidden. Drawer taps arrive through
 * NavigationListener at selectMenuItem, which swaps fragments and shows the ad unless
 * hasSubscription is set. Billing state lives in fields shared with BillingSetupListener and
 * PurchaseListener, and backPressedOnce is shared with ExitFlagResetter.
 */
package lines.tahlimsj.com.testpdf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.WebsiteToPDF.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

import lines.tahlimsj.com.testpdf.listeners.AboutFragment;
import lines.tahlimsj.com.testpdf.listeners.AdCallback;
import lines.tahlimsj.com.testpdf.listeners.BrowseCallback;
import lines.tahlimsj.com.testpdf.listeners.BrowseFragment;
import lines.tahlimsj.com.testpdf.listeners.Callback;
import lines.tahlimsj.com.testpdf.listeners.ConvertFragment;
import lines.tahlimsj.com.testpdf.listeners.DownloadFragment;
import lines.tahlimsj.com.testpdf.listeners.Marker;
import lines.tahlimsj.com.testpdf.listeners.SettingsFragment;
import lines.tahlimsj.com.testpdf.listeners.UpgradeFragment;
import lines.tahlimsj.com.testpdf.utils.AlaramReceiver;
import lines.tahlimsj.com.testpdf.utils.BillingHelper;
import lines.tahlimsj.com.testpdf.utils.InventoryFinishedListener;

public class MainActivity extends AppCompatActivity
        implements Marker, AdCallback, BrowseCallback, Callback {
    /**
     * Assigned at the end of onCreate. PurchaseListener and selectMenuItem change its visibility,
     * so it must be set before either reaches it.
     */
    AdView adView;

    private SharedPreferences prefs;
    private DrawerLayout drawerLayout;
    /**
     * True between a first back press and the ExitFlagResetter run two seconds later; a second
     * press in that window exits.
     */
    boolean backPressedOnce;
    private Toolbar toolbar;

    /**
     * Request codes that tell the read and write permission results apart in
     * onRequestPermissionsResult.
     */
    private int readPermissionCode = 23;
    private int writePermissionCode = 24;
    private String publicKey = "YOUR_BASE64_LICENSE_KEY";
    /**
     * Log tag also used by BillingSetupListener and PurchaseListener.
     */
    String logTag = "BuyIAP";
    /**
     * Set by BillingSetupListener once setup succeeds; it stays false if setup fails.
     */
    boolean billingReady = false;
    /**
     * Starts false, so navigation shows ads until PurchaseListener finds the subscription purchase
     * in the inventory.
     */
    boolean hasSubscription = false;
    BillingHelper billingHelper;
    InventoryFinishedListener purchaseListener = new PurchaseListener(this);

    /**
     * The setup result reaches BillingSetupListener, which on success triggers the inventory query
     * handled by purchaseListener.
     */
    private void initBilling() {
        billingHelper = new BillingHelper(this, publicKey);
        billingHelper.enableDebugLogging(true);
        billingHelper.startSetup(new BillingSetupListener(this));
    }

    private boolean hasReadPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The answer arrives in onRequestPermissionsResult under readPermissionCode.
     */
    private void requestReadPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
        }
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE}, readPermissionCode);
    }

    private boolean hasWritePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called only after read access is granted, so the two permission dialogs appear one after
     * another.
     */
    private void requestWritePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        }
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, writePermissionCode);
    }

    /**
     * Maps a drawer or in-app menu id to a fragment and toolbar title, replaces the fragment in
     * R.id.main and closes the drawer. Several ids lead to the same fragment: convert,
     * convert_convert and settings_convert all show ConvertFragment. menuItem may be null; then
     * only the item-checking and title step is skipped.
     */
    public void selectMenuItem(int id, MenuItem menuItem) {
        Class fragmentClass = null;
        // False only for share, which opens a chooser with the store link instead of showing a
        // fragment, so no transaction is committed.
        boolean check = true;

        switch (id) {
            case R.id.convert:
                if (!hasSubscription)
                    adView.setVisibility(View.VISIBLE);
                toolbar.setTitle("Convert URLS to PDF");
                fragmentClass = ConvertFragment.class;
                break;
            case R.id.browser:
                if (!hasSubscription)
                    adView.setVisibility(View.VISIBLE);
                toolbar.setTitle("Browse and Convert");
                fragmentClass = BrowseFragment.class;
                break;
            case R.id.downloads:
                if (!hasSubscription)
                    adView.setVisibility(View.VISIBLE);
                toolbar.setTitle("Download");
                fragmentClass = DownloadFragment.class;
                break;
            case R.id.settings:
                if (!hasSubscription)
                    adView.setVisibility(View.VISIBLE);
                toolbar.setTitle("Settings");
                fragmentClass = SettingsFragment.class;
                break;
            case R.id.payment:
                if (!hasSubscription)
                    adView.setVisibility(View.VISIBLE);
                toolbar.setTitle("Upgrade");
                fragmentClass = UpgradeFragment.class;
                break;
            case R.id.share:
                check = false;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Website to PDF");
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=com.WebsiteToPDF");
                MainActivity.this.startActivity(
                        Intent.createChooser(sendIntent, "Share link!"));
                break;
            case R.id.about:
                if (!hasSubscription)
                    adView.setVisibility(View.VISIBLE);
                toolbar.setTitle("About");
                fragmentClass = AboutFragment.class;
                break;
            case R.id.convert_convert:
                if (!hasSubscription)
                    adView.setVisibility(View.VISIBLE);
                toolbar.setTitle("Convert URLS to PDF");
                fragmentClass = ConvertFragment.class;
                break;
            case R.id.browse_convert:
                if (!hasSubscription)
                    adView.setVisibility(View.VISIBLE);
                toolbar.setTitle("Browse and Convert");
                fragmentClass = BrowseFragment.class;
                break;
            case R.id.download_convert:
                if (!hasSubscription)
                    adView.setVisibility(View.VISIBLE);
                toolbar.setTitle("Download");
                fragmentClass = DownloadFragment.class;
                break;
            case R.id.setting_convert:
                if (!hasSubscription)
                    adView.setVisibility(View.VISIBLE);
                toolbar.setTitle("Settings");
                fragmentClass = SettingsFragment.class;
                break;
            case R.id.settings_convert:
                if (!hasSubscription)
                    adView.setVisibility(View.VISIBLE);
                toolbar.setTitle("Convert URLS to PDF");
                fragmentClass = ConvertFragment.class;
                break;
            case R.id.settings_browser:
                if (!hasSubscription)
                    adView.setVisibility(View.VISIBLE);
                toolbar.setTitle("Browse and Convert");
                fragmentClass = BrowseFragment.class;
                break;
            case R.id.settings_download:
                if (!hasSubscription)
                    adView.setVisibility(View.VISIBLE);
                toolbar.setTitle("Download");
                fragmentClass = DownloadFragment.class;
                break;

            // Unknown ids fall back to the fragment saved in preferences, using the same rule as
            // onCreate. "browse" gives BrowseFragment and "payment" gives UpgradeFragment.
            // "Convert URLS to PDF", anything else, or a missing key read as the empty string
            // gives ConvertFragment.
            default:
                String fragment = prefs.getString("fragment", "");
                if (!hasSubscription)
                    adView.setVisibility(View.VISIBLE);

                if (fragment.equals("Convert URLS to PDF")){
                    if(!hasSubscription)
                        adView.setVisibility(View.VISIBLE);
                    toolbar.setTitle("Convert URLS to PDF");
                    fragmentClass = ConvertFragment.class;
                }else if(fragment.equals("browse")){
                    toolbar.setTitle("Browse and Convert");
                    fragmentClass = BrowseFragment.class;
                }else if(fragment.equals("payment")){
                    toolbar.setTitle("Upgrade");
                    fragmentClass = UpgradeFragment.class;
                }else{
                    if(!hasSubscription)
                        adView.setVisibility(View.VISIBLE);
                    toolbar.setTitle("Convert URLS to PDF");
                    fragmentClass = ConvertFragment.class;
                }
                break;
        }

        Fragment fragment = null;
        try {
            // Fragments are created through their no-argument constructors; a failure is only
            // printed.
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {

            e.printStackTrace();
        }

        if (check) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main, fragment).commit();

            if (menuItem != null) {
                menuItem.setChecked(true);
                setTitle(menuItem.getTitle());
            }
        }
        // Runs for every id, share included.
        drawerLayout.closeDrawers();
    }

    /**
     * Must run after onCreate assigns the toolbar, because the toggle binds to the toolbar field.
     */
    public void setupDrawer() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new NavigationListener(this));
        navigationView.getHeaderView(0);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        ActionBarDrawerToggle drawerToggle = new DrawerToggle(this, this,
                drawerLayout, toolbar, R.string.drawer_open,  R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    /**
     * Needs two presses within two seconds to leave. Example: a press at 0 s closes the drawer,
     * sets backPressedOnce, shows the toast and schedules the reset for 2 s. A press at 1.5 s
     * finds the flag set and runs the default back handling. A press at 2.5 s finds it cleared and
     * starts over.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isEnabled())
            drawerLayout.closeDrawers();

        if (this.backPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.backPressedOnce = true;

        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new ExitFlagResetter(this), 2000L);
    }

    /**
     * Order matters here: the toolbar must exist before setupDrawer and the title calls, and prefs
     * must be loaded before the saved fragment is read.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Convert to PDF");

        setSupportActionBar(toolbar);

        // This is the same preferences file that SplashActivity writes the shared URL into.
        this.prefs = getSharedPreferences("pdf", Context.MODE_PRIVATE);

        // Only read permission is requested here; write permission follows from
        // onRequestPermissionsResult once read is granted.
        if (!hasReadPermission())
            requestReadPermission();

        initBilling();

        // Hides the soft keyboard if a view already has focus.
        if (getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        // 6 hours, 21,600,000 ms.
        final long Interval = AlarmManager.INTERVAL_HOUR * 6;

        Intent intent = new Intent(this, AlaramReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The first trigger is two hours from now, because adding zero minutes and seconds leaves
        // the time unchanged. Example: started at 10:15, the alarm first fires at 12:15, then
        // every six hours at 18:15, 00:15 and so on. RTC_WAKEUP uses wall-clock time and wakes the
        // device.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.HOUR, 2);
        calendar.add(Calendar.MINUTE, 0);
        calendar.add(Calendar.SECOND, 0);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), Interval, pendingIntent);

        setupDrawer();
        Class fragmentClass;
        // A missing key gives the empty string, which falls to the else branch and shows
        // ConvertFragment.
        String fragment = this.prefs.getString("fragment", "");

        if (fragment.equals("Convert URLS to PDF")){
            toolbar.setTitle("Convert URLS to PDF");
            fragmentClass = ConvertFragment.class;
        }else if(fragment.equals("browse")){
            toolbar.setTitle("Browse and Convert");
            fragmentClass = BrowseFragment.class;
        }else if(fragment.equals("payment")){
            toolbar.setTitle("Upgrade");
            fragmentClass = UpgradeFragment.class;
        } else{
            toolbar.setTitle("Convert URLS to PDF");
            fragmentClass = ConvertFragment.class;
        }

        Fragment fragment2 = null;
        try {
            fragment2 = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.main, fragment2).commit();
        // The ad loads now but stays hidden; PurchaseListener or selectMenuItem make it visible
        // when no subscription is known.
        this.adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        this.adView.loadAd(adRequest);
        this.adView.setVisibility(View.GONE);
    }

    /**
     * Chains the two permission requests and closes the activity if either is refused. An empty
     * grantResults array, which an interrupted request yields, counts as refused. Example: read
     * granted with write already held ends here; read granted with write missing opens the write
     * dialog, and a write denial then calls finish.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == readPermissionCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!hasWritePermission())
                    requestWritePermission();
            } else {
                finish();
            }
        } else if ((requestCode == writePermissionCode)
                && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED))
            finish();
    }
}
