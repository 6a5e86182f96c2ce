/*
 * After an inventory query, stores in fragment.subscribed whether a purchase with id
 * "new_subscription" is present, and logs that value.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.util.Log;

import lines.tahlimsj.com.testpdf.utils.BillingResult;
import lines.tahlimsj.com.testpdf.utils.Inventory;
import lines.tahlimsj.com.testpdf.utils.InventoryFinishedListener;

class OnQueryInventoryFinishedListener implements InventoryFinishedListener {
    final DownloadFragment fragment;

    OnQueryInventoryFinishedListener(DownloadFragment f) {
        fragment = f;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
        // On a failed query nothing is written, so subscribed keeps its earlier value or its
        // default.
        if (!result.isFailure()) {
            fragment.subscribed = inventory.hasPurchase("new_subscription");
            Log.i("AIB  ", "Purchase of Subscription is" + fragment.subscribed);
        }
    }
}
