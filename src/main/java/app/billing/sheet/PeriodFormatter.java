/*
 * Turns an ISO 8601 subscription period code from SkuDetails into a localized label; SkuItemView
 * uses it for a row's period text.
 */
package app.billing.sheet;

import android.content.Context;

import com.weldera.cynedor.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PeriodFormatter extends Lambda<String> implements Function1<String, String> {
    /**
     * Used only to resolve the label string resources.
     */
    public final Context context;

    @Override
    public String invoke(String period) {
        String label;
        // A null period throws here, before the switch could dereference it.
        Intrinsics.checkNotNullParameter(period, "string");
        // Only these five exact codes are translated. For example, "P1M" yields the p1m string,
        // while an unlisted code such as "P2W" falls through and is returned unchanged.
        switch (period) {
            case "P1M":
                label = context.getString(R.string.p1m);
                Intrinsics.checkNotNullExpressionValue(label, "_context.getString(R.string.p1m)");
                return label;
            case "P1W":
                label = context.getString(R.string.p1w);
                Intrinsics.checkNotNullExpressionValue(label, "_context.getString(R.string.p1w)");
                return label;
            case "P1Y":
                label = context.getString(R.string.p1y);
                Intrinsics.checkNotNullExpressionValue(label, "_context.getString(R.string.p1y)");
                return label;
            case "P3M":
                label = context.getString(R.string.p3m);
                Intrinsics.checkNotNullExpressionValue(label, "_context.getString(R.string.p3m)");
                return label;
            case "P6M":
                label = context.getString(R.string.p6m);
                Intrinsics.checkNotNullExpressionValue(label, "_context.getString(R.string.p6m)");
                return label;
        }
        return period;
    }

    public PeriodFormatter(Context context) {
        super(1);
        this.context = context;
    }
}
