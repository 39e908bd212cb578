package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Queries the store for the details of the SKUs in params. The callback gets the details (null
 * when the store gave none) and whether subscriptions are supported, on the main thread.
 */
public final class SkuQueryRequest implements Runnable {
    public final BillingManager manager;
    public final SkuDetailsParams params;
    public final Function2<? super List<? extends SkuDetails>, ? super Boolean, Unit> callback;

    public SkuQueryRequest(BillingManager manager, SkuDetailsParams params,
                           Function2<? super List<? extends SkuDetails>, ? super Boolean, Unit> callback) {
        this.manager = manager;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        final boolean supported = manager.billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                .getResponseCode() == BillingClient.BillingResponseCode.OK;
        manager.billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, final List<SkuDetails> list) {
                final List<SkuDetails> details = result.getResponseCode() == BillingClient.BillingResponseCode.OK ? list : null;
                manager.mainHandler.post(() -> callback.invoke(details, supported));
            }
        });
    }
}
