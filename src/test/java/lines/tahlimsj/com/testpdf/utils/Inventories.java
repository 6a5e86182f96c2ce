/*
 * Builds an Inventory holding one Purchase of type BillingHelper.ITEM_TYPE_SUBS whose JSON names
 * sku as productId, with sku put into the string unescaped.
 */
package lines.tahlimsj.com.testpdf.utils;

import org.json.JSONException;

/** Test data: an inventory that holds one purchase of sku. */
public class Inventories {

    public static Inventory owning(String sku) throws JSONException {
        Inventory inventory = new Inventory();
        inventory.addPurchase(new Purchase(BillingHelper.ITEM_TYPE_SUBS, "{\"productId\":\"" + sku + "\"}", ""));
        return inventory;
    }
}
