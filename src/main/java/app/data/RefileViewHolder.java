/*
 * Holds one refile picker row. It looks up the three tag views and the overflow tag view once. A
 * click on the row is passed to the callback with the file that the adapter bound most recently.
 */
package app.data;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.R;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RefileViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by RefileNoteAdapter.onBindViewHolder; null until the first bind.
     */
    public File note;
    public final TextView tag2View;
    public final TextView tag3View;
    public final TextView tagMoreView;
    public TextView tag1View;
    public final RefileItemView refileNoteView;

    public RefileViewHolder(RefileItemView refileNoteView, RefileNoteAdapter adapter, Function1<? super File, Unit> onClickItem) {
        super(refileNoteView);
        this.refileNoteView = refileNoteView;
        View tag1 = this.itemView.findViewById(R.id.tag1);
        this.tag1View = (TextView) tag1;
        View tag2 = this.itemView.findViewById(R.id.tag2);
        this.tag2View = (TextView) tag2;
        View tag3 = this.itemView.findViewById(R.id.tag3);
        this.tag3View = (TextView) tag3;
        View tagMore = this.itemView.findViewById(R.id.tag_more);
        this.tagMoreView = (TextView) tagMore;
        refileNoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                File file = RefileViewHolder.this.note;
                // Clicks before any bind are ignored, because no file is set yet.
                if (file != null) {
                    onClickItem.invoke(file);
                }
            }
        });
    }
}
