/*
 * Sets the owner's subscribed flag from the inventory query: true only when the "new_subscription"
 * purchase is owned. On failure the flag keeps its previous value; the flag drives the free quota
 * and whether ads show.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.util.Log;

import lines.tahlimsj.com.testpdf.utils.BillingResult;
import lines.tahlimsj.com.testpdf.utils.Inventory;
import lines.tahlimsj.com.testpdf.utils.InventoryFinishedListener;

class SubscriptionQueryListener implements InventoryFinishedListener {

    final BrowseFragment owner;

    SubscriptionQueryListener(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
        if (!result.isFailure()) {
            owner.subscribed = inv.hasPurchase("new_subscription");
            Log.i(owner.purchaseProductId, "Purchase of Subscription is" + owner.subscribed);
        }
    }
}
