package app.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.weldera.cynedor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import h.a.a.crypto.SecurePrefsHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Connects to the Play billing client for one screen. onReady runs on the main thread once the
 * connection attempt has finished, whether or not a store answered; queries made without a store
 * come back empty, so nothing counts as bought. Each answer records whether a known SKU is owned
 * in the encrypted "complete" flag that the editor reads.
 */
public final class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * The subscription SKUs this app sells, with their display order.
     */
    public static final Map<String, Integer> skuIds;

    /**
     * The app's own label (a string resource) for each SKU.
     */
    public static final Map<String, Integer> skuLabels;

    static {
        Map<String, Integer> ids = new LinkedHashMap<>();
        ids.put("premium_monthly", 0);
        ids.put("premium_yearly", 1);
        skuIds = Collections.unmodifiableMap(ids);
        Map<String, Integer> labels = new LinkedHashMap<>();
        labels.put("premium_monthly", R.string.sku_premium_monthly);
        labels.put("premium_yearly", R.string.sku_premium_yearly);
        skuLabels = Collections.unmodifiableMap(labels);
    }

    public final Activity activity;
    public final BillingClient billingClient;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds the details query for every known subscription SKU.
     */
    public final Function0<SkuDetailsParams> skuParamsFactory = () -> SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.SUBS)
            .setSkusList(new ArrayList<>(skuIds.keySet()))
            .build();

    private final Function0<Unit> onReady;
    private final List<Runnable> pending = new ArrayList<>();
    private boolean setupFinished;
    private List<Purchase> purchases = new ArrayList<>();
    private PurchaseListener listener;

    public BillingManager(Activity activity, Function0<Unit> onReady) {
        this.activity = activity;
        this.onReady = onReady;
        this.billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Posted, so the caller has stored this manager before onReady reads it.
        mainHandler.post(() -> {
            setupFinished = true;
            onReady.invoke();
            List<Runnable> queued = new ArrayList<>(pending);
            pending.clear();
            for (Runnable request : queued) {
                request.run();
            }
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Each screen makes a new manager when it resumes, which connects again.
    }

    public final void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    public final void setPurchaseListener(PurchaseListener listener) {
        setListener(listener);
    }

    /**
     * Asks the store which purchases of skuType are owned; the listener gets them, or an empty list
     * when the store gave no answer.
     */
    public final void queryPurchases(String skuType) {
        billingClient.queryPurchasesAsync(skuType, (result, list) -> mainHandler.post(() -> {
            boolean ok = result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null;
            purchases = owned(ok ? list : Collections.emptyList());
            purchasesChanged();
        }));
    }

    /**
     * Runs a store request once the connection attempt has finished.
     */
    public final void whenReady(Runnable request) {
        if (setupFinished) {
            request.run();
        } else {
            pending.add(request);
        }
    }

    /**
     * Purchases that the store reports after a purchase flow.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
            return;
        }
        mainHandler.post(() -> {
            List<Purchase> all = new ArrayList<>(purchases);
            all.addAll(owned(list));
            purchases = all;
            purchasesChanged();
        });
    }

    public final Purchase getPurchase(String sku) {
        for (Purchase purchase : purchases) {
            if (purchase.getSkus().contains(sku)) {
                return purchase;
            }
        }
        return null;
    }

    /**
     * True when a purchase of a known SKU was found.
     */
    public final boolean hasActiveSubscription() {
        for (String sku : skuIds.keySet()) {
            if (getPurchase(sku) != null) {
                return true;
            }
        }
        return false;
    }

    public final Boolean hasPremium() {
        return Boolean.valueOf(hasActiveSubscription());
    }

    private static List<Purchase> owned(List<Purchase> list) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : list) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                owned.add(purchase);
            }
        }
        return owned;
    }

    private void purchasesChanged() {
        for (Purchase purchase : purchases) {
            if (!purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), ackResult -> {
                });
            }
        }
        SecurePrefsHelper.instance.storeCompleteFlag(hasActiveSubscription(), activity);
        if (listener != null) {
            listener.onPurchasesReceived(purchases);
        }
    }
}
