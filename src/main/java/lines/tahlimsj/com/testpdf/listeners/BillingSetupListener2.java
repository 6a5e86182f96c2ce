/*
 * Runs when in-app billing setup finishes. A failure is only logged under the owner's
 * purchaseProductId tag. On success it marks billing ready for purchase clicks and starts an
 * asynchronous inventory query, reported to the owner's billingListener.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.util.Log;

import lines.tahlimsj.com.testpdf.utils.BillingResult;
import lines.tahlimsj.com.testpdf.utils.BillingSetupFinishedListener;

class BillingSetupListener2 implements BillingSetupFinishedListener {

    final BrowseFragment owner;

    BillingSetupListener2(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            Log.d(owner.purchaseProductId, "Problem setting up In-app Billing: " + result);
        } else {
            owner.billingReady = true;
            owner.billingHelper.queryInventoryAsync(true, owner.billingListener);
        }
    }
}
