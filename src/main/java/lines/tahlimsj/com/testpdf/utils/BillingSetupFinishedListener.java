/*
 * Called once per startSetup, on the main thread, with the setup result.
 */
package lines.tahlimsj.com.testpdf.utils;

/**
 * Told once BillingHelper.startSetup has found out whether the store can bill subscriptions.
 */
public interface BillingSetupFinishedListener {
    void onSetupFinished(BillingResult result);
}
