/*
 * Header row for the capture list. It inflates its layout into itself and overrides the inherited
 * cached lookup with its own map, headerViewCache, so its lookups never go through the base
 * class's viewCache.
 */
package app.capture;

import android.content.Context;
import android.view.View;

import com.weldera.cynedor.R;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureListHeaderItem extends BaseCaptureView {

    public HashMap headerViewCache;

    public CaptureListHeaderItem(Context context) {
        super(context);

        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, R.layout.view_capture_list_header_item, this);
    }

    @Override
    public View findCachedView(int i) {
        if (headerViewCache == null) {
            headerViewCache = new HashMap<>();
        }
        View view = (View) headerViewCache.get(i);
        // As in the base class, a null lookup is stored and then repeated on the next call.
        if (view == null) {
            view = findViewById(i);
            headerViewCache.put(i, view);
        }
        return view;
    }
}
