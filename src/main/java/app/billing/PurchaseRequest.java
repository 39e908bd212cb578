package app.billing;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

/**
 * Starts the store's purchase flow for one SKU. The outcome arrives through
 * BillingManager.onPurchasesUpdated.
 */
public final class PurchaseRequest implements Runnable {
    public final BillingManager manager;
    public final SkuDetails skuDetails;

    public PurchaseRequest(BillingManager manager, SkuDetails skuDetails) {
        this.manager = manager;
        this.skuDetails = skuDetails;
    }

    @Override
    public void run() {
        manager.billingClient.launchBillingFlow(manager.activity,
                BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }
}
