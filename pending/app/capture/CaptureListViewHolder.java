package app.capture;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a capture view that adds no state of its own.
 */
public final class CaptureListViewHolder extends RecyclerView.z {
   public CaptureListViewHolder(BaseCaptureView view) {
      super(view);
      x.r.c.j.f(view, "view");
   }
}
