package app.filetags;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.R;

import app.capture.CaptureUtilsKt;

/**
 * Row holder for a selectable tag. updateChecked keeps the checked flag and the check mark in
 * step.
 */
public final class SelectionHolder extends RecyclerView.ViewHolder {
    public final SelectionItemView fileTagsSelectionView;
    public final x.r.b.l<Boolean, x.m> updateChecked;
    public final SelectionAdapter adapter;
    public final int drawableRes;

    public SelectionHolder(SelectionAdapter adapter, SelectionItemView fileTagsSelectionView, final int drawableRes) {
        super(fileTagsSelectionView);
        x.r.c.j.f(adapter, "adapter");
        x.r.c.j.f(fileTagsSelectionView, "fileTagsSelectionView");
        this.adapter = adapter;
        this.fileTagsSelectionView = fileTagsSelectionView;
        this.drawableRes = drawableRes;
        // Sets the checked state and shows a check mark while checked
        final class CheckedUpdater extends x.r.c.k implements x.r.b.l {
            @Override
            public Object m(Object o) {
                boolean checked = ((Boolean) o).booleanValue();
                CheckedTextView checkedTextView = (CheckedTextView) SelectionHolder.this.fileTagsSelectionView.findCachedViewById(R.id.selection_label);
                checkedTextView.setChecked(checked);
                // Passing null clears the check mark, so only checked rows show the icon.
                Drawable drawable = null;
                if (checked) {
                    Resources resources = checkedTextView.getResources();
                    x.r.c.j.e(resources, "resources");
                    drawable = CaptureUtilsKt.getDrawableCompat$default(resources, com.mopub.mobileads.R.drawable.ic_check, null, 2);
                }
                checkedTextView.setCheckMarkDrawable(drawable);
                return x.m.a;
            }

            public CheckedUpdater() {
                super(1);
            }
        }
        this.updateChecked = new CheckedUpdater();
        CheckedTextView checkedTextView = (CheckedTextView) fileTagsSelectionView.findCachedViewById(R.id.selection_label);
        checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0);
        // The listener is attached once here. Binding changes only the text and the checked state.
        checkedTextView.setOnClickListener(new SelectionClickListener(checkedTextView, this));
    }
}
