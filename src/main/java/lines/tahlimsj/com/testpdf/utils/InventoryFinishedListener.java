/*
 * Receives the result and the verified inventory on the main thread; the inventory is empty when
 * setup was not done.
 */
package lines.tahlimsj.com.testpdf.utils;

/**
 * Told the owned purchases once BillingHelper.queryInventoryAsync has asked the store.
 */
public interface InventoryFinishedListener {
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
