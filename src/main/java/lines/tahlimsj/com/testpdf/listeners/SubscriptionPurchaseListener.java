/*
 * Handles the result of a purchase flow. Failures are logged under the owner's purchaseProductId
 * tag. A successful "new_subscription" purchase, matched ignoring case, has its order details
 * saved in the private "pdf" preferences; purchases of any other SKU are ignored.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.content.Context;
import android.util.Log;

import lines.tahlimsj.com.testpdf.utils.BillingResult;
import lines.tahlimsj.com.testpdf.utils.Purchase;
import lines.tahlimsj.com.testpdf.utils.PurchaseFinishedListener;

class SubscriptionPurchaseListener implements PurchaseFinishedListener {

    final BrowseFragment owner;

    SubscriptionPurchaseListener(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        // The failure check comes first, because the purchase object is read only on success.
        if (result.isFailure()) {
            Log.d(owner.purchaseProductId, "Error purchasing: " + result);
        } else if (purchase.getSku().equalsIgnoreCase("new_subscription")) {
            String token = purchase.getToken();
            String orderID = purchase.getOrderId();
            String jsonData = purchase.getOriginalJson();
            String packageName = purchase.getPackageName();
            long purchaseTime = purchase.getPurchaseTime();
            int purchazeState = purchase.getPurchaseState();
            String purchaseToken = purchase.getToken();
            // Time and state are stored as strings, and commit writes them before the log line
            // runs.
            owner.getActivity().getSharedPreferences("pdf", Context.MODE_PRIVATE).edit()
                    .putString("orderId1", orderID).putString("packageName1", packageName).putString("json", jsonData)
                    .putString("purchaseTime1", "" + purchaseTime).putString("purchaseState", "" + purchazeState)
                    .putString("purchaseToken1", purchaseToken).commit();
            Log.d(owner.purchaseProductId, "Successfull token: " + token);
        }
    }
}
