/*
 * Gates page-to-PDF conversion behind a free quota per period, kept in the owner's pdfPrefs. Each
 * click loads a fresh interstitial ad and sets up billing. It then checks the stored "count"
 * against a limit, with the stored "first_date" marking when the period began. DownloadTask2
 * raises the count after each finished download. If no first date is stored, or the period has
 * passed, the date is reset and conversion goes ahead through loadPageSource.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class AdClickListener implements View.OnClickListener {

    final BrowseFragment owner;

    AdClickListener(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.interstitialAd = new InterstitialAd(owner.getActivity());
        owner.interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest adRequestToDisplayFullscreen = new AdRequest.Builder().build();
        owner.interstitialAd.loadAd(adRequestToDisplayFullscreen);
        owner.setupBilling();

        int countValue;
        // Within one period, a count from 0 to 49 converts freely; at 50 or more, only a
        // subscribed user converts and everyone else gets the payment dialog.
        int freeLimit = 50;
        String countPrefsDate = "";
        Date presentDate = null;
        Date oldDate = null;
        DateFormat formatter;

        // Formatting the present time and parsing it back drops the seconds, so both dates compare
        // at minute precision.
        formatter = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        countValue = owner.pdfPrefs.getInt("count", 0);

        countPrefsDate = owner.pdfPrefs.getString("first_date", "");
        if (!countPrefsDate.equals("")) { // A first date is stored
            Calendar c = Calendar.getInstance();
            String presentDateValue = formatter.format(c.getTime());
            try {
                presentDate = formatter.parse(presentDateValue);
                oldDate = formatter.parse(countPrefsDate);
            } catch (Exception e) {

            }
            // Runs when at least one of the dates parsed; isWithinPeriod decides whether the
            // stored date still opens the current period.
            if (oldDate != null || presentDate != null) {
                if (owner.isWithinPeriod(presentDate, oldDate)) {
                    if (countValue >= freeLimit) {
                        if (owner.subscribed) {
                            owner.loadPageSource();
                        } else {
                            owner.showPaymentDialog();
                        }
                    } else {
                        owner.loadPageSource();
                    }
                } else {
                    // Outside the period: reset the count and the first date
                    String clickedDate = formatter.format(Calendar.getInstance().getTime());
                    owner.loadPageSource();
                    // commit writes synchronously, so the reset count and the new start date are
                    // stored before the handler returns.
                    owner.pdfPrefs.edit().putInt("count", 0).putString("first_date", clickedDate).commit();
                }
            }
        } else {
            Calendar c = Calendar.getInstance();
            String dateClicked = formatter.format(c.getTime());
            owner.pdfPrefs.edit().putString("first_date", dateClicked).commit();
            owner.loadPageSource();
        }

    }

}
