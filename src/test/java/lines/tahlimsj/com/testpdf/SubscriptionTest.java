/*
 * Checks how MainActivity and its PurchaseListener turn billing answers into the banner and the
 * hasSubscription and billingReady flags. The static BillingService controls make setup fail or
 * plant an owned purchase before launch. A subscription started from the Upgrade screen is
 * expected not to go through. A planted purchase whose signature does not verify must neither
 * count as owned nor come back from a purchase flow.
 */
package lines.tahlimsj.com.testpdf;

import android.view.View;

import com.WebsiteToPDF.R;
import com.android.vending.billing.BillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import lines.tahlimsj.com.testpdf.utils.BillingResult;
import lines.tahlimsj.com.testpdf.utils.Inventories;
import lines.tahlimsj.com.testpdf.utils.Inventory;
import lines.tahlimsj.com.testpdf.utils.Purchase;
import lines.tahlimsj.com.testpdf.utils.PurchaseFinishedListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @After
    public void resetStore() {
        // BillingService's settings are static, so each test restores them; otherwise one test's
        // availability or owned purchases would leak into the next.
        BillingService.reset();
    }

    @Test
    public void bannerFollowsTheSubscriptionAndStaysOnAFailedQuery() throws Exception {
        MainActivity activity = AppRunner.startApp();
        PurchaseListener listener = new PurchaseListener(activity);
        // Response 0 with new_subscription owned hides the banner.
        listener.onQueryInventoryFinished(new BillingResult(0, "ok"), Inventories.owning("new_subscription"));
        assertEquals(View.GONE, activity.adView.getVisibility());
        // A failed query (response 6) changes nothing, so the banner stays hidden.
        listener.onQueryInventoryFinished(new BillingResult(6, "error"), new Inventory());
        assertEquals(View.GONE, activity.adView.getVisibility());
        // A successful query that owns only some other item brings the banner back and clears
        // hasSubscription.
        listener.onQueryInventoryFinished(new BillingResult(0, "ok"), Inventories.owning("other_item"));
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        assertFalse(activity.hasSubscription);
    }

    @Test
    public void failedSetupQueriesNothing() {
        // Must be set before startApp, because billing setup runs during launch.
        BillingService.setAvailable(false);
        MainActivity activity = AppRunner.startApp();
        assertFalse(activity.billingReady);
        assertEquals(View.GONE, activity.adView.getVisibility());
    }

    @Test
    public void subscribingOnTheUpgradeScreenDoesNotGoThrough() {
        MainActivity activity = AppRunner.startApp();
        activity.selectMenuItem(R.id.payment, null);
        AppRunner.idle(Duration.ZERO);
        activity.findViewById(R.id.subscribe).performClick();
        AppRunner.idle(Duration.ZERO);
        assertEquals("The purchase did not go through.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseWhoseSignatureDoesNotVerifyIsNotOwned() {
        // A new_subscription purchase whose signature does not verify, owned before the app
        // starts.
        BillingService.addOwnedPurchase("{\"productId\":\"new_subscription\",\"orderId\":\"1\"}", "bm90IGEgc2lnbmF0dXJl");
        MainActivity activity = AppRunner.startApp();
        assertTrue(activity.billingReady);
        assertFalse(activity.hasSubscription);

        final BillingResult[] answer = new BillingResult[1];
        final Purchase[] bought = {null};
        // Request code 1. The listener writes into one-element arrays because an anonymous class
        // can only capture effectively final locals.
        activity.billingHelper.launchSubscriptionPurchaseFlow(activity, "new_subscription", 1,
                new PurchaseFinishedListener() {
                    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
                        answer[0] = result;
                        bought[0] = purchase;
                    }
                });
        // Runs anything the flow posted before the answer is read.
        AppRunner.idle(Duration.ZERO);
        assertTrue(answer[0].isFailure());
        assertTrue(answer[0].toString().contains("Signature verification failed"));
        assertNull(bought[0]);
    }
}
