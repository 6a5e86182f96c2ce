/*
 * Static state is shared by every caller until reset; unlike the store, getPurchases and buy
 * ignore itemType, so purchases of every type come back.
 */
package com.android.vending.billing;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the billing service of the phone's app store, which can't be had here. It supports
 * subscriptions and in-app items, owns nothing and takes no payment, so a purchase never goes
 * through. Only a test's own call (setAvailable, addOwnedPurchase) changes that.
 * A purchase is its JSON data and the store's signature of it.
 */
public class BillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;

    private static boolean available = true;
    private static final List<String[]> owned = new ArrayList<String[]>();

    public static synchronized int isBillingSupported(String itemType) {
        if (available && ("subs".equals(itemType) || "inapp".equals(itemType)))
            return RESULT_OK;
        return RESULT_BILLING_UNAVAILABLE;
    }

    /** The owned purchases of that type, each as {json, signature}. */
    public static synchronized List<String[]> getPurchases(String itemType) {
        return new ArrayList<String[]>(owned);
    }

    /** The owned purchase of sku as {json, signature}, or null: the store takes no payment. */
    public static synchronized String[] buy(String sku, String itemType) {
        for (String[] purchase : owned) {
            try {
                if (sku.equals(new JSONObject(purchase[0]).optString("productId")))
                    return purchase;
            } catch (JSONException e) {
            }
        }
        return null;
    }

    public static synchronized void setAvailable(boolean isAvailable) {
        available = isAvailable;
    }

    public static synchronized void addOwnedPurchase(String json, String signature) {
        owned.add(new String[]{json, signature});
    }

    public static synchronized void reset() {
        available = true;
        owned.clear();
    }
}
