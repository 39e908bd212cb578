/*
 * A single row in the purchase sheet: either a subscription SKU or an error message. With SKU
 * details, it fills the title (custom or store title), description, price and formatted period,
 * and a click on the row starts the purchase flow through the billing manager. When already
 * subscribed, it shows a subscribed marker, disables the row and tints its background. The
 * two-argument constructor builds the error form, which has only a title. Views are looked up
 * through a lazily created id-to-view cache.
 */
package app.billing.sheet;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.SkuDetails;
import com.weldera.cynedor.R;

import java.util.HashMap;

import app.billing.BillingManager;
import app.billing.PurchaseRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SkuItemView extends ConstraintLayout {
    /**
     * Reads skuDetails and billingManager when clicked, so it sees whatever values those fields
     * hold at that moment.
     */
    public final Function1<View, Unit> clickHandler;

    public final boolean subscribed;

    public final Function1<String, String> periodFormatter;

    /**
     * Null in the error form; a click then does nothing.
     */
    public SkuDetails skuDetails;

    public BillingManager billingManager;

    /**
     * Overrides the store title when non-null; in the error form a null value is replaced by the
     * error_sku_title string.
     */
    public String customTitle;

    /**
     * Maps view ids to views and is created on first lookup.
     */
    public HashMap viewCache;

    /**
     * Each id is searched once and then served from the map. A null result is stored too, but
     * because get then returns null, that id is searched again on every call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public SkuItemView(Context _context, SkuDetails skuDetails, BillingManager billingManager, String customTitle, boolean subscribed) {
        super(_context);
        Intrinsics.checkNotNullParameter(_context, "_context");
        this.customTitle = customTitle;
        this.subscribed = subscribed;
        // Starts the purchase flow for the item's current SKU
        class ClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
            ClickHandler() {
                super(1);
            }

            @Override
            public Unit invoke(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                SkuDetails details = SkuItemView.this.skuDetails;
                if (details != null) {
                    BillingManager manager = SkuItemView.this.billingManager;
                    if (manager != null) {
                        Intrinsics.checkNotNullParameter(details, "skuDetails");
                        // The purchase is wrapped in a PurchaseRequest and deferred until the
                        // manager is ready.
                        manager.whenReady(new PurchaseRequest(manager, details));
                    }
                }
                return Unit.INSTANCE;
            }
        }
        ClickHandler handler = new ClickHandler();
        this.clickHandler = handler;
        this.periodFormatter = new PeriodFormatter(_context);
        // The layout must be attached to this view before any findCachedView call, because every
        // id looked up comes from purchase_sub_item.
        inflate(_context, R.layout.purchase_sub_item, this);
        this.skuDetails = skuDetails;
        this.billingManager = billingManager;
        // A non-null skuDetails selects the SKU row; otherwise control falls to the error-title
        // branch at the end.
        if (skuDetails != null) {
            final TextView skuTitle = (TextView) findCachedView(R.id.sku_title);
            Intrinsics.checkNotNullExpressionValue(skuTitle, "sku_title");
            String title = customTitle;
            if (title == null) {
                title = skuDetails.getTitle();
            }
            skuTitle.setText(title);
            final TextView skuDescription = (TextView) findCachedView(R.id.sku_description);
            Intrinsics.checkNotNullExpressionValue(skuDescription, "sku_description");
            skuDescription.setText(skuDetails.getDescription());
            final TextView skuPrice = (TextView) findCachedView(R.id.sku_price);
            Intrinsics.checkNotNullExpressionValue(skuPrice, "sku_price");
            skuPrice.setText(skuDetails.getPrice());
            final TextView skuPeriod = (TextView) findCachedView(R.id.sku_period);
            Intrinsics.checkNotNullExpressionValue(skuPeriod, "sku_period");
            String subscriptionPeriod = skuDetails.getSubscriptionPeriod();
            Intrinsics.checkNotNullExpressionValue(subscriptionPeriod, "skuDetails.subscriptionPeriod");
            // For example, a period of "P1Y" is shown as the p1y string, and unknown codes are
            // shown as given.
            skuPeriod.setText(periodFormatter.invoke(subscriptionPeriod));
            ((ConstraintLayout) findCachedView(R.id.sku_item)).setOnClickListener((View.OnClickListener) (clickHandler != null ? new InvokeClickListener(clickHandler) : clickHandler));
            if (subscribed) {
                final TextView skuSubbed = (TextView) findCachedView(R.id.sku_subbed);
                Intrinsics.checkNotNullExpressionValue(skuSubbed, "sku_subbed");
                skuSubbed.setVisibility(View.VISIBLE);
                final ConstraintLayout skuItem = (ConstraintLayout) findCachedView(R.id.sku_item);
                Intrinsics.checkNotNullExpressionValue(skuItem, "sku_item");
                // A disabled row does not react to taps, so an owned SKU cannot start the purchase
                // flow again.
                skuItem.setEnabled(false);
                ((ConstraintLayout) findCachedView(R.id.sku_item)).setBackgroundColor(getResources().getColor(R.color.purchasedBackground, null));
                return;
            }
            return;
        }
        // Error form: only the title is set, and the description, price and period views keep
        // their layout defaults.
        final TextView skuTitle = (TextView) findCachedView(R.id.sku_title);
        Intrinsics.checkNotNullExpressionValue(skuTitle, "sku_title");
        if (customTitle == null) {
            String string = getContext().getString(R.string.error_sku_title);
            customTitle = string;
        }
        skuTitle.setText(customTitle);
    }

    /**
     * Error row with no SKU or manager and not subscribed; the null checks run after delegation
     * because this(...) must come first.
     */
    public SkuItemView(Context context, String title) {
        this(context, null, null, title, false);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
    }
}
