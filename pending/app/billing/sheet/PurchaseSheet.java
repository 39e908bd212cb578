package app.billing.sheet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.weldera.cynedor.R;

import app.billing.BillingManager;
import app.billing.SkuQueryRequest;
import x.m;
import x.r.b.a;
import x.r.c.f;
import x.r.c.i;
import x.r.c.j;

/**
 * Sheet that lists the subscription SKUs and shows the user's current subscription.
 */
public final class PurchaseSheet extends h.c.b.c.h.d {
    public static final PurchaseSheetCompanion Companion = new PurchaseSheetCompanion(null);

    public final PurchaseCallback purchaseCallback;

    public final BillingManager billingManager;

    public final Activity activity;

    public static final class PurchaseSheetCompanion {
        public PurchaseSheetCompanion(f marker) {
        }
    }

    public PurchaseSheet(Activity _activity) {
        super(_activity);
        j.f(_activity, "_activity");
        this.activity = _activity;
        // Once billing is ready: listen for purchases, query subscriptions and load the SKU list
        final class BillingReadyAction extends i implements a {
            BillingReadyAction(PurchaseSheet sheet) {
                super(0, sheet, PurchaseSheet.class, "onBillingReadyCallback", "onBillingReadyCallback()V", 0);
            }

            @Override
            public Object invoke() {
                PurchaseSheet sheet = (PurchaseSheet) this.g;
                // The purchase listener is set before purchases are queried.
                sheet.billingManager.setPurchaseListener(sheet.purchaseCallback);
                sheet.billingManager.queryPurchases("subs");
                BillingManager manager = sheet.billingManager;
                SkuListCallback callback = new SkuListCallback(sheet);
                h.b.a.a.i params = manager.skuParamsFactory.invoke();
                j.f(params, "skuDetails");
                j.f(callback, "callback");
                manager.whenReady(new SkuQueryRequest(manager, params, callback));
                return m.a;
            }
        }
        // The ready action reads purchaseCallback, which is assigned only at the end of this
        // constructor. The action must not run before the constructor returns.
        this.billingManager = new BillingManager(_activity, new BillingReadyAction(this));
        // The content has to be set before the findViewById call for the button below.
        setContentView(getLayoutInflater().inflate(R.layout.bottom_sheet_purchases, null));
        ((Button) findViewById(R.id.manage_subcriptions_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Activity activity = PurchaseSheet.this.activity;
                // The subscription management link comes from a string resource and is opened with
                // a plain VIEW intent.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(PurchaseSheet.this.activity.getString(R.string.deep_link_subscriptions)));
                activity.startActivity(intent);
            }
        });
        this.purchaseCallback = new PurchaseCallback(this);
    }
}
