/*
 * Receives the SKU detail query result requested by PurchaseSheet's ready action and fills the
 * sheet's content list. It first hides the progress bar. If the query was unsupported, it adds a
 * single error row. If the list is null, it adds a single error row with a different message.
 * Otherwise it adds one row for each SKU listed in BillingManager.skuIds, marked as subscribed
 * when the manager holds a purchase for that SKU.
 */
package app.billing.sheet;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.billingclient.api.SkuDetails;
import com.weldera.cynedor.R;

import java.util.List;

import app.billing.BillingManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SkuListCallback extends Lambda implements Function2 {
    public final PurchaseSheet sheet;

    @Override
    public Object invoke(Object skuDetailsResult, Object supported) {
        List<SkuDetails> skuDetailsList = (List<SkuDetails>) skuDetailsResult;
        boolean available = (Boolean) supported;
        final ProgressBar sheetProgress = (ProgressBar) sheet.findViewById(R.id.sheet_progress);
        Intrinsics.checkNotNullExpressionValue(sheetProgress, "sheet_progress");
        // The progress bar is hidden before branching, so it disappears on all three outcomes.
        sheetProgress.setVisibility(View.GONE);
        if (available) {
            if (skuDetailsList != null) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    // Only SKUs known to the billing manager are listed
                    Number number = (Integer) BillingManager.skuIds.get(skuDetails.getSku());
                    // Only the presence of an id matters; its value is not used.
                    if (number != null) {
                        number.intValue();
                        LinearLayout linearLayout = (LinearLayout) sheet.findViewById(R.id.sheet_content);
                        Activity activity = sheet.activity;
                        BillingManager billingManager = sheet.billingManager;
                        Number labelNumber = (Integer) BillingManager.skuLabels.get(skuDetails.getSku());
                        // A label from skuLabels becomes the row's custom title, and a missing
                        // label leaves the store title in place.
                        String string = labelNumber == null ? null : sheet.activity.getString(labelNumber.intValue());
                        BillingManager purchaseManager = sheet.billingManager;
                        String sku = skuDetails.getSku();
                        Intrinsics.checkNotNullExpressionValue(sku, "skuDetails.sku");
                        // Rows are appended in the order of the query result.
                        linearLayout.addView(new SkuItemView(activity, skuDetails, billingManager, string, purchaseManager.getPurchase(sku) != null));
                    }
                }
                // An empty list adds no rows and no error row, so the content is left blank.
                return Unit.INSTANCE;
            }
            // A null list, while supported, is shown as an error-title row.
            LinearLayout errorContent = (LinearLayout) sheet.findViewById(R.id.sheet_content);
            Activity errorActivity = sheet.activity;
            String errorTitle = errorActivity.getString(R.string.error_sku_title);
            Intrinsics.checkNotNullExpressionValue(errorTitle, "activity.getString(R.string.error_sku_title)");
            errorContent.addView(new SkuItemView(errorActivity, errorTitle));
            return Unit.INSTANCE;
        }
        // An unsupported query shows the "subscriptions not supported" message as the only row.
        LinearLayout unsupportedContent = (LinearLayout) sheet.findViewById(R.id.sheet_content);
        Activity unsupportedActivity = sheet.activity;
        String unsupportedTitle = unsupportedActivity.getString(R.string.error_subscriptions_not_supported);
        Intrinsics.checkNotNullExpressionValue(unsupportedTitle, "activity.getString(R.str…scriptions_not_supported)");
        unsupportedContent.addView(new SkuItemView(unsupportedActivity, unsupportedTitle));
        return Unit.INSTANCE;
    }

    public SkuListCallback(PurchaseSheet purchaseSheet) {
        super(2);
        this.sheet = purchaseSheet;
    }
}
