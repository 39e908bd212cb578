package app.billing.sheet;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.billingclient.api.SkuDetails;
import com.weldera.cynedor.R;

import java.util.List;

import app.billing.BillingManager;
import x.m;
import x.r.b.p;
import x.r.c.j;
import x.r.c.k;

/**
 * Builds the SKU rows once the details query answers.
 */
public final class SkuListCallback extends k implements p {
    public final PurchaseSheet sheet;

    @Override
    public Object j(Object skuDetailsResult, Object supported) {
        List<SkuDetails> skuDetailsList = (List<SkuDetails>) skuDetailsResult;
        boolean available = (Boolean) supported;
        // The spinner is hidden on every outcome, including the two error rows below.
        final ProgressBar sheetProgress = (ProgressBar) sheet.findViewById(R.id.sheet_progress);
        j.e(sheetProgress, "sheet_progress");
        sheetProgress.setVisibility(View.GONE);
        // Unsupported gives one not-supported row. Supported with a null list gives one error row.
        // Otherwise one row is added per known SKU, and an empty list adds no rows.
        if (available) {
            if (skuDetailsList != null) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    // Only SKUs known to the billing manager are listed
                    Number number = (Integer) BillingManager.skuIds.get(skuDetails.a());
                    if (number != null) {
                        number.intValue();
                        LinearLayout linearLayout = (LinearLayout) sheet.findViewById(R.id.sheet_content);
                        Activity activity = sheet.activity;
                        BillingManager billingManager = sheet.billingManager;
                        // A null label makes the row fall back to the store title.
                        Number labelNumber = (Integer) BillingManager.skuLabels.get(skuDetails.a());
                        String string = labelNumber == null ? null : sheet.activity.getString(labelNumber.intValue());
                        BillingManager purchaseManager = sheet.billingManager;
                        String sku = skuDetails.a();
                        j.e(sku, "skuDetails.sku");
                        // The row is marked subscribed when the manager already holds a purchase
                        // for this SKU.
                        linearLayout.addView(new SkuItemView(activity, skuDetails, billingManager, string, purchaseManager.getPurchase(sku) != null));
                    }
                }
                return m.a;
            }
            LinearLayout errorContent = (LinearLayout) sheet.findViewById(R.id.sheet_content);
            Activity errorActivity = sheet.activity;
            String errorTitle = errorActivity.getString(R.string.error_sku_title);
            j.e(errorTitle, "activity.getString(R.string.error_sku_title)");
            // Placeholder rows carry no SKU, so they take no clicks.
            errorContent.addView(new SkuItemView(errorActivity, errorTitle));
            return m.a;
        }
        LinearLayout unsupportedContent = (LinearLayout) sheet.findViewById(R.id.sheet_content);
        Activity unsupportedActivity = sheet.activity;
        String unsupportedTitle = unsupportedActivity.getString(R.string.error_subscriptions_not_supported);
        j.e(unsupportedTitle, "activity.getString(R.str…scriptions_not_supported)");
        unsupportedContent.addView(new SkuItemView(unsupportedActivity, unsupportedTitle));
        return m.a;
    }

    public SkuListCallback(PurchaseSheet purchaseSheet) {
        super(2);
        this.sheet = purchaseSheet;
    }
}
