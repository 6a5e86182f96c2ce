/*
 * Starts the subscription purchase only when the user is not yet subscribed and billing setup has
 * succeeded; otherwise the click does nothing.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.view.View;

class PremiumActionListener implements View.OnClickListener {

    final BrowseFragment owner;

    PremiumActionListener(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.subscribed && owner.billingReady) {
            owner.startPurchase();
        }

    }

}
