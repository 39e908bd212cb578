/*
 * Holds one candidate tag row and its check-state setter; the constructor puts the drawable at the
 * start of the label and attaches a SelectionClickListener. SelectionAdapter calls updateChecked
 * on each bind and SelectionClickListener calls it on each tap. This keeps the checked flag and
 * the check-mark drawable changing together through one function.
 */
package app.filetags;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.R;

import app.capture.CaptureUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectionHolder extends RecyclerView.ViewHolder {
    public final SelectionItemView fileTagsSelectionView;
    public final Function1<Boolean, Unit> updateChecked;
    /**
     * The click listener reaches the controller through this adapter.
     */
    public final SelectionAdapter adapter;
    /**
     * Kept on the holder; the start drawable itself is applied once, in the constructor.
     */
    public final int drawableRes;

    public SelectionHolder(SelectionAdapter adapter, SelectionItemView fileTagsSelectionView, final int drawableRes) {
        super(fileTagsSelectionView);
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(fileTagsSelectionView, "fileTagsSelectionView");
        this.adapter = adapter;
        this.fileTagsSelectionView = fileTagsSelectionView;
        this.drawableRes = drawableRes;
        // Sets the checked state and shows a check mark while checked
        final class CheckedUpdater extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                boolean checked = ((Boolean) o).booleanValue();
                CheckedTextView checkedTextView = (CheckedTextView) SelectionHolder.this.fileTagsSelectionView.findCachedViewById(R.id.selection_label);
                checkedTextView.setChecked(checked);
                Drawable drawable = null;
                if (checked) {
                    Resources resources = checkedTextView.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "resources");
                    // Unchecked rows get a null check mark, which removes the icon instead of
                    // drawing an unchecked one.
                    drawable = CaptureUtilsKt.getDrawableCompat$default(resources, R.drawable.ic_check, null, 2);
                }
                checkedTextView.setCheckMarkDrawable(drawable);
                return Unit.INSTANCE;
            }

            public CheckedUpdater() {
                super(1);
            }
        }
        this.updateChecked = new CheckedUpdater();
        CheckedTextView checkedTextView = (CheckedTextView) fileTagsSelectionView.findCachedViewById(R.id.selection_label);
        checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0);
        // Passing the view itself lets the listener read the row's text and check state when the
        // click happens.
        checkedTextView.setOnClickListener(new SelectionClickListener(checkedTextView, this));
    }
}
