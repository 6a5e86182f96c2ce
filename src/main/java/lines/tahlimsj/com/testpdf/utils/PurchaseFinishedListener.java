/*
 * Declares the callback that reports how a purchase flow ended, with its result and purchase.
 */
package lines.tahlimsj.com.testpdf.utils;

/**
 * Told how a purchase flow ended. purchase is null when the result is a failure.
 */
public interface PurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
