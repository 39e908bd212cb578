/*
 * Row view for configuring a capture. It inflates its layout into itself when constructed and
 * caches child lookups by id in a map created on first use, the same way BaseCaptureView does,
 * though it does not extend that class.
 */
package app.capture;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldera.cynedor.R;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureConfigureItem extends ConstraintLayout {

    public HashMap viewCache;

    public CaptureConfigureItem(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, R.layout.view_capture_configure_item, this);
    }

    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(i);
        // Misses are stored as null, so the id is searched again on the next call.
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }
}
