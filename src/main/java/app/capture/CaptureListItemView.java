/*
 * Shows one capture row by inflating its layout into itself, and looks up child views by id
 * through a lazily created cache.
 */
package app.capture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.weldera.cynedor.R;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureListItemView extends BaseCaptureView {
   public CaptureListItemView(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      // The layout is inflated with this view as the parent, so its children become direct
      // descendants that findViewById can reach.
      ViewGroup.inflate(context, R.layout.view_capture_list_item, (ViewGroup) this);
   }
   public HashMap viewCache3;

   @Override
   public View findCachedView(int val) {
      // The map is created on first lookup, so rows that never look up a view never allocate it.
      if (viewCache3 == null) viewCache3 = new HashMap();
      HashMap cache = viewCache3;
      Object tmp_cache = cache.get(val);
      View cached = (View) tmp_cache;
      // A null result is stored too, but get then returns null again, so an id with no view is
      // searched on every call.
      if (cached == null) {
         cached = findViewById(val);
         cache.put(val, cached);
      }
      return cached;
   }

}
