/*
 * Callback for the end of billing setup. On failure it only logs the result; on success it marks
 * the fragment's billing as ready and starts an asynchronous inventory query whose result goes to
 * the fragment's purchase listener.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.util.Log;

import lines.tahlimsj.com.testpdf.utils.BillingResult;
import lines.tahlimsj.com.testpdf.utils.BillingSetupFinishedListener;

class OnIabSetupFinishedListener implements BillingSetupFinishedListener {
    final DownloadFragment fragment;

    OnIabSetupFinishedListener(DownloadFragment f) {
        fragment = f;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            Log.d("IAB ", "Problem setting up In-app Billing: " + result);
        } else {
            // The flag is set before the query starts, so the fragment can see that setup
            // succeeded while the query is still pending.
            fragment.billingReady = true;
            fragment.billingHelper.queryInventoryAsync(true, fragment.purchaseListener);
        }
    }
}
