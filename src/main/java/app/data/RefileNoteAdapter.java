/*
 * Lists the writable files of the notes directory, sorted by name without regard to case, as
 * RecyclerView rows for picking a refile target. The array is built once in the constructor, so
 * files added later do not appear until a new adapter is made. Binding a row sets the file name as
 * its label and stores the file in the holder for the click callback. FileTagBinder then fills the
 * row's tag views.
 */
package app.data;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.filetags.FileTagBinder;
import app.notes.store.NoteMaps;

import com.weldera.cynedor.R;

import java.io.File;
import java.util.Comparator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.ArraysKt;

public final class RefileNoteAdapter extends RecyclerView.Adapter {
    public static final RefileNoteAdapterCompanion Companion = new RefileNoteAdapterCompanion(null);
    public final Activity activity;
    public final Function1<File, Unit> onClickItem;
    public final File[] notes;

    @Override
    public int getItemCount() {
        return this.notes.length;
    }

    public RefileNoteAdapter(Activity _activity, Function1<? super File, Unit> _onClickItem) {
        this.activity = _activity;
        this.onClickItem = (Function1<File, Unit>) _onClickItem;
        File file = NoteMaps.notesDir;
        // listFiles returns null when the directory cannot be listed, and that case gives an empty
        // list instead of a crash.
        File[] listFiles = file.listFiles(WritableFileFilter.INSTANCE);
        File[] sortedFiles;
        if (listFiles != null) {
            Comparator comparator = String.CASE_INSENSITIVE_ORDER;
            // sortedArrayWith returns a new sorted array, leaving listFiles in its original order.
            sortedFiles = ArraysKt.sortedArrayWith(listFiles, new FileNameComparator<>(comparator));
        } else {
            sortedFiles = new File[0];
        }
        this.notes = sortedFiles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Context context = parent.getContext();
        // Each holder gets its own RefileItemView and shares the click callback given to this
        // adapter.
        return new RefileViewHolder(new RefileItemView(context), this, this.onClickItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RefileViewHolder refileViewHolder = (RefileViewHolder) viewHolder;
        TextView labelView = (TextView) refileViewHolder.refileNoteView.findItemView(R.id.item_label);
        labelView.setText(this.notes[i].getName());
        // The file stored on the holder is what the row's click listener passes to onClickItem.
        refileViewHolder.note = this.notes[i];
        FileTagBinder.bindFileTags(this.activity, this.notes[i], refileViewHolder.tag1View, refileViewHolder.tag2View, refileViewHolder.tag3View, refileViewHolder.tagMoreView);
    }

    public static final class RefileNoteAdapterCompanion {
        public RefileNoteAdapterCompanion(DefaultConstructorMarker marker) {
        }
    }
}
