/*
 * Bottom-sheet dialog that lists subscription SKUs and shows the user's current subscription. The
 * constructor creates a BillingManager with a ready action, inflates the layout, wires the manage
 * button to a deep link, and creates the PurchaseCallback. When billing becomes ready, the action
 * registers that callback as the purchase listener and queries "subs" purchases, which drives the
 * current-subscription panel. The action also requests the SKU list, which SkuListCallback turns
 * into rows in sheet_content.
 */
package app.billing.sheet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.weldera.cynedor.R;

import app.billing.BillingManager;
import app.billing.SkuQueryRequest;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseSheet extends BottomSheetDialog {
    /**
     * Companion object with no state or members.
     */
    public static final PurchaseSheetCompanion Companion = new PurchaseSheetCompanion(null);

    /**
     * Listener for purchase results; the ready action reads this field when it runs, not when the
     * action is created.
     */
    public final PurchaseCallback purchaseCallback;

    public final BillingManager billingManager;

    public final Activity activity;

    public static final class PurchaseSheetCompanion {
        public PurchaseSheetCompanion(DefaultConstructorMarker marker) {
        }
    }

    public PurchaseSheet(Activity _activity) {
        super(_activity);
        Intrinsics.checkNotNullParameter(_activity, "_activity");
        this.activity = _activity;
        // Once billing is ready: listen for purchases, query subscriptions and load the SKU list
        final class BillingReadyAction extends FunctionReferenceImpl implements Function0 {
            BillingReadyAction(PurchaseSheet sheet) {
                // Records a reference to onBillingReadyCallback with no parameters; invoke below
                // does the work directly through the receiver.
                super(0, sheet, PurchaseSheet.class, "onBillingReadyCallback", "onBillingReadyCallback()V", 0);
            }

            @Override
            public Object invoke() {
                PurchaseSheet sheet = (PurchaseSheet) this.receiver;
                sheet.billingManager.setPurchaseListener(sheet.purchaseCallback);
                // "subs" is the Play Billing subscription type string.
                sheet.billingManager.queryPurchases("subs");
                BillingManager manager = sheet.billingManager;
                SkuListCallback callback = new SkuListCallback(sheet);
                // The manager's own factory supplies the SKU query parameters, so which SKUs are
                // listed is decided there.
                SkuDetailsParams params = manager.skuParamsFactory.invoke();
                Intrinsics.checkNotNullParameter(params, "skuDetails");
                Intrinsics.checkNotNullParameter(callback, "callback");
                manager.whenReady(new SkuQueryRequest(manager, params, callback));
                return Unit.INSTANCE;
            }
        }
        this.billingManager = new BillingManager(_activity, new BillingReadyAction(this));
        // Inflated with a null parent and then set as the dialog content; the later findViewById
        // calls search this layout.
        setContentView(getLayoutInflater().inflate(R.layout.bottom_sheet_purchases, null));
        ((Button) findViewById(R.id.manage_subcriptions_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Activity activity = PurchaseSheet.this.activity;
                // Opens a VIEW intent for the URI stored in the deep_link_subscriptions string
                // resource.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(PurchaseSheet.this.activity.getString(R.string.deep_link_subscriptions)));
                activity.startActivity(intent);
            }
        });
        this.purchaseCallback = new PurchaseCallback(this);
    }
}
