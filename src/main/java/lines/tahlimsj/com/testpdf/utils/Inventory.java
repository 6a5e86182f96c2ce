/*
 * Maps each sku to the purchase BillingHelper verified; a later purchase with the same sku
 * replaces the earlier one, and hasPurchase ignores purchaseState.
 */
package lines.tahlimsj.com.testpdf.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the store reported as owned, by sku, each with a verified signature.
 */
public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
