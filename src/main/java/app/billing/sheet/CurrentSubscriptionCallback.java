/*
 * Fills the sheet's current-subscription panel once SKU details for the latest purchase arrive.
 * PurchaseCallback creates it with that purchase and with itself, and passes it to the billing
 * manager's SKU query. The query calls it with a list of SkuDetails and a flag saying whether the
 * query was supported. For each returned detail it writes a display name, the purchase date and
 * time, an active or cancelled status, and a matching note into the sheet's views. It also makes
 * the date and status labels visible. When the flag is false or the list is null, the views are
 * left as they are.
 */
package app.billing.sheet;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.weldera.cynedor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.billing.BillingManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Two-argument function: the first argument is a possibly null List of SkuDetails, and the second
 * is a Boolean support flag.
 */
public final class CurrentSubscriptionCallback extends Lambda implements Function2 {
    /**
     * Purchase whose time and auto-renew state are shown, whatever SKU each detail describes.
     */
    public final Purchase purchase;

    /**
     * Owning callback; its sheet supplies the views and the activity used for string lookups.
     */
    public final PurchaseCallback callback;

    @Override
    public Object invoke(Object skuDetailsList, Object supported) {
        List<SkuDetails> list = (List<SkuDetails>) skuDetailsList;
        boolean available = (Boolean) supported;
        // A false flag turns the left operand into null, so either an unsupported query or a null
        // list returns without touching any view.
        if ((!available ? null : callback) == null || list == null) {
            return Unit.INSTANCE;
        }
        // Every iteration writes the same views, so with several details the last one decides the
        // name shown; an empty list changes nothing.
        for (SkuDetails skuDetails : list) {
            TextView currentSubscription = (TextView) callback.sheet.findViewById(R.id.current_subscription);
            Intrinsics.checkNotNullExpressionValue(currentSubscription, "current_subscription");
            // The name prefers a string resource from BillingManager.skuLabels, keyed by SKU id,
            // and falls back to the store title when the SKU has no entry.
            Number number = (Integer) BillingManager.skuLabels.get(skuDetails.getSku());
            String string = number == null ? null : callback.sheet.activity.getString(number.intValue());
            if (string == null) {
                string = skuDetails.getTitle();
            }
            currentSubscription.setText(string);
            TextView currentSubscriptionDateLabel = (TextView) callback.sheet.findViewById(R.id.current_subscription_date_label);
            Intrinsics.checkNotNullExpressionValue(currentSubscriptionDateLabel, "current_subscription_date_label");
            currentSubscriptionDateLabel.setVisibility(View.VISIBLE);
            TextView currentSubscriptionDate = (TextView) callback.sheet.findViewById(R.id.current_subscription_date);
            Intrinsics.checkNotNullExpressionValue(currentSubscriptionDate, "current_subscription_date");
            long purchaseTime = purchase.getPurchaseTime();
            // Purchase time is in epoch milliseconds and is formatted in the default locale's
            // date-time style.
            String date = SimpleDateFormat.getDateTimeInstance().format(new Date(purchaseTime));
            Intrinsics.checkNotNullExpressionValue(date, "SimpleDateFormat.getDate\u2026.format(Date(dateMillis))");
            currentSubscriptionDate.setText(date);
            TextView currentSubscriptionStatusLabel = (TextView) callback.sheet.findViewById(R.id.current_subscription_status_label);
            Intrinsics.checkNotNullExpressionValue(currentSubscriptionStatusLabel, "current_subscription_status_label");
            currentSubscriptionStatusLabel.setVisibility(View.VISIBLE);
            TextView currentSubscriptionStatus = (TextView) callback.sheet.findViewById(R.id.current_subscription_status);
            Intrinsics.checkNotNullExpressionValue(currentSubscriptionStatus, "current_subscription_status");
            Activity activity = callback.sheet.activity;
            Integer statusText = Integer.valueOf(R.string.subscription_status_active);
            statusText.intValue();
            // The status resource id is cleared when auto-renew is off, which makes the next line
            // fall back to the cancelled text.
            if (!purchase.isAutoRenewing()) {
                statusText = null;
            }
            currentSubscriptionStatus.setText(activity.getString(statusText != null ? statusText.intValue() : R.string.subscription_status_cancelled));
            TextView currentSubscriptionNote = (TextView) callback.sheet.findViewById(R.id.current_subscription_note);
            Intrinsics.checkNotNullExpressionValue(currentSubscriptionNote, "current_subscription_note");
            Activity noteActivity = callback.sheet.activity;
            Integer noteText = Integer.valueOf(R.string.subscription_status_note_active);
            noteText.intValue();
            // The note follows the same rule: the active note while auto-renewing, otherwise the
            // cancelled note.
            if (!purchase.isAutoRenewing()) {
                noteText = null;
            }
            currentSubscriptionNote.setText(noteActivity.getString(noteText != null ? noteText.intValue() : R.string.subscription_status_note_cancelled));
        }
        return Unit.INSTANCE;
    }

    public CurrentSubscriptionCallback(Purchase purchase, PurchaseCallback purchaseCallback) {
        super(2);
        this.purchase = purchase;
        this.callback = purchaseCallback;
    }
}
