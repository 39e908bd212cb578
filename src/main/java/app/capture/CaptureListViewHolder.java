/*
 * Holds one capture list row view for a RecyclerView, adding only a parameter null check.
 */
package app.capture;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureListViewHolder extends RecyclerView.ViewHolder {
   public CaptureListViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
   }
}
