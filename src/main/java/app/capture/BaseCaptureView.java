/*
 * Layout base that remembers findViewById results by view id in a map created on first use, so
 * repeated lookups of the same child skip the view-tree search.
 */
package app.capture;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public class BaseCaptureView extends ConstraintLayout {

    public HashMap viewCache;

    public BaseCaptureView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(i);
        // A null result is stored too, but get returns null for it again, so an id with no
        // matching view is searched on every call.
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }
}
