/*
 * Receives the purchase list from the billing manager, where PurchaseSheet registers it as the
 * listener once billing is ready. It then updates the sheet's current-subscription panel. With at
 * least one purchase, it requests subscription SKU details for the last purchase and hands the
 * result to CurrentSubscriptionCallback. With an empty list, it shows the "not subscribed" text
 * and hides the date, status and note views and their labels.
 */
package app.billing.sheet;

import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.weldera.cynedor.R;

import app.billing.BillingManager;
import app.billing.PurchaseListener;
import app.billing.SkuQueryRequest;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseCallback implements PurchaseListener {
    /**
     * Sheet whose views and activity are updated; CurrentSubscriptionCallback reaches the sheet
     * through this field as well.
     */
    public final PurchaseSheet sheet;

    @Override
    public void onPurchasesReceived(List<? extends Purchase> list) {
        Intrinsics.checkNotNullParameter(list, "purchaseList");
        if (!list.isEmpty()) {
            // Only the last purchase in the list is shown; any earlier ones are ignored.
            Purchase purchase = CollectionsKt.last(list);
            List skus = purchase.getSkus();
            // The SKUs are copied into an ArrayList, the list type setSkusList takes.
            ArrayList skuList = new ArrayList<>(skus);
            // Queries subscription-type details for just the purchased SKUs.
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.SUBS).setSkusList(skuList).build();
            Intrinsics.checkNotNullExpressionValue(params, "SkuDetailsParams.newBuil…                }.build()");
            BillingManager manager = sheet.billingManager;
            CurrentSubscriptionCallback callback = new CurrentSubscriptionCallback(purchase, this);
            Intrinsics.checkNotNullParameter(params, "skuDetails");
            Intrinsics.checkNotNullParameter(callback, "callback");
            // The request is wrapped in a SkuQueryRequest and deferred through whenReady, so the
            // panel is filled later by the callback rather than here.
            manager.whenReady(new SkuQueryRequest(manager, params, callback));
            return;
        }
        // Empty-list branch: the "not subscribed" text replaces the title, and the five detail
        // views below are collapsed with GONE.
        TextView currentSubscription = (TextView) sheet.findViewById(R.id.current_subscription);
        Intrinsics.checkNotNullExpressionValue(currentSubscription, "current_subscription");
        currentSubscription.setText(sheet.activity.getString(R.string.not_subscribed));
        TextView currentSubscriptionDateLabel = (TextView) sheet.findViewById(R.id.current_subscription_date_label);
        Intrinsics.checkNotNullExpressionValue(currentSubscriptionDateLabel, "current_subscription_date_label");
        currentSubscriptionDateLabel.setVisibility(View.GONE);
        TextView currentSubscriptionDate = (TextView) sheet.findViewById(R.id.current_subscription_date);
        Intrinsics.checkNotNullExpressionValue(currentSubscriptionDate, "current_subscription_date");
        currentSubscriptionDate.setVisibility(View.GONE);
        TextView currentSubscriptionStatusLabel = (TextView) sheet.findViewById(R.id.current_subscription_status_label);
        Intrinsics.checkNotNullExpressionValue(currentSubscriptionStatusLabel, "current_subscription_status_label");
        currentSubscriptionStatusLabel.setVisibility(View.GONE);
        TextView currentSubscriptionStatus = (TextView) sheet.findViewById(R.id.current_subscription_status);
        Intrinsics.checkNotNullExpressionValue(currentSubscriptionStatus, "current_subscription_status");
        currentSubscriptionStatus.setVisibility(View.GONE);
        TextView currentSubscriptionNote = (TextView) sheet.findViewById(R.id.current_subscription_note);
        Intrinsics.checkNotNullExpressionValue(currentSubscriptionNote, "current_subscription_note");
        currentSubscriptionNote.setVisibility(View.GONE);
    }

    public PurchaseCallback(PurchaseSheet purchaseSheet) {
        this.sheet = purchaseSheet;
    }
}
