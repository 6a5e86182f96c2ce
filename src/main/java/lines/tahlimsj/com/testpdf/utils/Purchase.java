/*
 * Keeps the raw purchase JSON and its signature, and parses the fields it needs once, in the
 * constructor.
 */
package lines.tahlimsj.com.testpdf.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, read from the store's purchase JSON.
 */
public class Purchase {
    final String itemType;
    final String originalJson;
    final String signature;
    final String orderId;
    final String packageName;
    final String sku;
    final long purchaseTime;
    final int purchaseState;
    final String token;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        // Throws JSONException when the text is not a JSON object; BillingHelper catches it and
        // treats the purchase as unverified.
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        // The opt reads never throw: a missing string key gives "" and a missing number gives 0.
        orderId = json.optString("orderId");
        packageName = json.optString("packageName");
        // The sku comes from the "productId" key, which Inventory uses as its map key.
        sku = json.optString("productId");
        purchaseTime = json.optLong("purchaseTime");
        purchaseState = json.optInt("purchaseState");
        // Prefers "token", falls back to "purchaseToken", and is "" when neither key is present.
        token = json.optString("token", json.optString("purchaseToken"));
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
