/*
 * Base holder for picker rows; it keeps the wrapped view in its own public field as well as the
 * inherited one.
 */
package app.data;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PickerViewHolder extends RecyclerView.ViewHolder {
    public final View itemView;

    public PickerViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
