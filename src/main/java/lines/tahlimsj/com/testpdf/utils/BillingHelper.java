/*
 * Wraps BillingService for subscriptions in callback form. startSetup must come first: it sets
 * setupDone, and queryInventoryAsync and launchSubscriptionPurchaseFlow answer with a failure
 * while setupDone is false. Each call does its BillingService work on the calling thread, then
 * posts the listener call to a main-looper Handler, so the listener never runs inside the call.
 * Purchases from the service arrive as {json, signature} pairs and go through verifiedPurchase,
 * which drops any whose RSA signature does not check against base64PublicKey.
 */
package lines.tahlimsj.com.testpdf.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.BillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Talks to the store's billing service for subscriptions. Every answer reaches its listener on
 * the main thread after the call has returned. A purchase counts only when its signature verifies
 * against the app's public key.
 */
public class BillingHelper {
    public static final String ITEM_TYPE_SUBS = "subs";
    /**
     * The error code used when billing is not set up; -1003 marks a purchase the service returned
     * but whose signature failed.
     */
    static final int RESULT_ERROR = 6;
    static final int RESULT_VERIFICATION_FAILED = -1003;
    static final String TAG = "BillingHelper";

    final Context context;
    final String base64PublicKey;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Off by default; logDebug prints only when it is enabled.
     */
    boolean debugLogging;
    boolean setupDone;

    public BillingHelper(Context context, String base64PublicKey) {
        this.context = context;
        this.base64PublicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(final BillingSetupFinishedListener listener) {
        int response = BillingService.isBillingSupported(ITEM_TYPE_SUBS);
        // Only RESULT_OK marks setup as done; any other code leaves every later call in its
        // not-set-up branch.
        setupDone = response == BillingService.RESULT_OK;
        final BillingResult result = new BillingResult(response, setupDone
                ? "Setup successful." : "Subscriptions are not available.");
        logDebug("Setup finished: " + result);
        // Posted even on success, so the listener runs after startSetup returns, never during it.
        handler.post(new Runnable() {
            public void run() {
                listener.onSetupFinished(result);
            }
        });
    }

    public void queryInventoryAsync(boolean querySkuDetails, final InventoryFinishedListener listener) {
        final Inventory inventory = new Inventory();
        BillingResult result = new BillingResult(RESULT_ERROR, "Billing is not set up.");
        if (setupDone) {
            // Each owned {json, signature} pair is verified; pairs that fail are left out of the
            // inventory without changing the result.
            for (String[] owned : BillingService.getPurchases(ITEM_TYPE_SUBS)) {
                Purchase purchase = verifiedPurchase(owned);
                if (purchase != null)
                    inventory.addPurchase(purchase);
            }
            // Reached only when setup is done; otherwise the answer is error 6 with an empty
            // inventory.
            result = new BillingResult(BillingService.RESULT_OK, "Inventory refresh successful.");
        }
        final BillingResult answer = result;
        handler.post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(answer, inventory);
            }
        });
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
                                               final PurchaseFinishedListener listener) {
        // When setup is not done, buy is never called and bought stays null, so the result is the
        // same as for a cancelled purchase.
        String[] bought = setupDone ? BillingService.buy(sku, ITEM_TYPE_SUBS) : null;
        Purchase purchase = null;
        BillingResult result;
        if (bought == null) {
            result = new BillingResult(BillingService.RESULT_USER_CANCELED,
                    "The purchase of " + sku + " did not go through.");
        } else if ((purchase = verifiedPurchase(bought)) == null) {
            result = new BillingResult(RESULT_VERIFICATION_FAILED,
                    "Signature verification failed for " + sku + ".");
        } else {
            result = new BillingResult(BillingService.RESULT_OK, "Purchase successful.");
        }
        logDebug("Purchase finished: " + result);
        final BillingResult answer = result;
        final Purchase answerPurchase = purchase;
        handler.post(new Runnable() {
            public void run() {
                listener.onPurchaseFinished(answer, answerPurchase);
            }
        });
    }

    /** The purchase in {json, signature}, or null when its signature does not verify. */
    Purchase verifiedPurchase(String[] owned) {
        try {
            // The key is decoded on every call. Any exception is logged and turns into null,
            // whether it comes from bad base64, a bad key, an array shorter than two, or a
            // JSONException from Purchase.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(key);
            // The signature covers the JSON's UTF-8 bytes exactly as received, so the string must
            // not be reformatted before this check.
            signature.update(owned[0].getBytes("UTF-8"));
            if (signature.verify(Base64.decode(owned[1], Base64.DEFAULT)))
                return new Purchase(ITEM_TYPE_SUBS, owned[0], owned[1]);
        } catch (Exception e) {
            logDebug("Purchase not verified: " + e);
        }
        return null;
    }

    void logDebug(String message) {
        if (debugLogging)
            Log.d(TAG, message);
    }
}
