package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives the purchases that BillingManager found for a query or that the store reported after a
 * purchase flow. An empty list means nothing is owned (or the store could not be reached).
 */
public interface PurchaseListener {
    void onPurchasesReceived(List<? extends Purchase> purchaseList);
}
