/*
 * Receives the outcome of the in-app billing setup started by MainActivity.initBilling. On failure
 * it only logs; on success it marks billing ready and starts an inventory query whose result goes
 * to PurchaseListener.
 */
package lines.tahlimsj.com.testpdf;

import android.util.Log;

import lines.tahlimsj.com.testpdf.utils.BillingResult;
import lines.tahlimsj.com.testpdf.utils.BillingSetupFinishedListener;

class BillingSetupListener implements BillingSetupFinishedListener {
	/*package*/ final MainActivity activity;
	
	BillingSetupListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSetupFinished(BillingResult billingResult) {
		if (!billingResult.isSuccess()) {
			Log.d(activity.logTag, "Problem setting up In-app Billing: " + billingResult);
			return;
		} 
			// Hooray, IAB is fully set up!  
			activity.billingReady = true;	
			
			activity.billingHelper.queryInventoryAsync(true, activity.purchaseListener);
		
	}
	
}
