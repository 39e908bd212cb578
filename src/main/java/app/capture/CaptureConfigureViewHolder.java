/*
 * RecyclerView holder whose item view is a CaptureConfigureItem; it keeps no state beyond what
 * RecyclerView.ViewHolder holds.
 */
package app.capture;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureConfigureViewHolder extends RecyclerView.ViewHolder {

    public CaptureConfigureViewHolder(CaptureConfigureItem captureConfigureItem) {
        super(captureConfigureItem);

        Intrinsics.checkNotNullParameter(captureConfigureItem, "view");
    }
}
