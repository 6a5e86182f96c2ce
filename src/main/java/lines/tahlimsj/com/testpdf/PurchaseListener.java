/*
 * Handles the inventory query started after billing setup. When the query does not fail, it
 * records whether the "new_subscription" purchase exists, hides the banner ad for subscribers,
 * shows it otherwise and logs the result.
 */
package lines.tahlimsj.com.testpdf;

import android.util.Log;
import android.view.View;

import lines.tahlimsj.com.testpdf.utils.BillingResult;
import lines.tahlimsj.com.testpdf.utils.Inventory;
import lines.tahlimsj.com.testpdf.utils.InventoryFinishedListener;

class PurchaseListener implements InventoryFinishedListener {
	/*package*/ final MainActivity activity;

	PurchaseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
		if (!result.isFailure()) {
			activity.hasSubscription = inventory.hasPurchase("new_subscription");
			if (activity.hasSubscription)
				activity.adView.setVisibility(View.GONE);
			else
				activity.adView.setVisibility(View.VISIBLE);

			Log.i(activity.logTag, "Purchase of Subscription is" + activity.hasSubscription);
		}
	}

}
