/*
 * Shows the Upgrade screen and serves as its own billing listener. onCreateView starts
 * BillingHelper setup, whose answer arrives on a later main-thread turn and sets billingReady.
 * Until then, and for good if setup failed, Subscribe only shows a toast. Once ready, it launches
 * the purchase of "new_subscription", and onPurchaseFinished reports the outcome in a toast
 * without storing anything.
 */
package lines.tahlimsj.com.testpdf.listeners;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.WebsiteToPDF.R;

import lines.tahlimsj.com.testpdf.utils.BillingHelper;
import lines.tahlimsj.com.testpdf.utils.BillingResult;
import lines.tahlimsj.com.testpdf.utils.BillingSetupFinishedListener;
import lines.tahlimsj.com.testpdf.utils.Purchase;
import lines.tahlimsj.com.testpdf.utils.PurchaseFinishedListener;

/**
 * Upgrade: what the subscription gives, and Subscribe, which buys "new_subscription".
 */
public class UpgradeFragment extends Fragment
        implements View.OnClickListener, BillingSetupFinishedListener, PurchaseFinishedListener {
    BillingHelper billingHelper;
    boolean billingReady = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upgrade, container, false);
        // Records "payment" as the current screen under "fragment".
        getActivity().getSharedPreferences("pdf", Context.MODE_PRIVATE).edit().putString("fragment", "payment").commit();
        view.findViewById(R.id.subscribe).setOnClickListener(this);
        billingHelper = new BillingHelper(getActivity(), BrowseFragment.PUBLIC_KEY);
        billingHelper.startSetup(this);
        return view;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        billingReady = result.isSuccess();
    }

    @Override
    public void onClick(View v) {
        if (!billingReady) {
            Toast.makeText(getActivity(), "Billing is not available.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request code 10001 and the sku match BrowseFragment's startPurchase.
        billingHelper.launchSubscriptionPurchaseFlow(getActivity(), "new_subscription", 10001, this);
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        // A failed signature check also arrives here, as a failure.
        Toast.makeText(getActivity(), result.isSuccess() ? "Subscribed. Thank you!"
                : "The purchase did not go through.", Toast.LENGTH_LONG).show();
    }
}
