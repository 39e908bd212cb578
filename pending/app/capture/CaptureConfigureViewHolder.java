package app.capture;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps one CaptureConfigureItem and keeps no state of its own.
 */
public final class CaptureConfigureViewHolder extends RecyclerView.z {

    public CaptureConfigureViewHolder(CaptureConfigureItem captureConfigureItem) {
        super(captureConfigureItem);

        x.r.c.j.f(captureConfigureItem, "view");
    }
}
