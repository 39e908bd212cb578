/*
 * Turns taps on a row's parts into row actions by a type fixed at construction, with the target
 * cast to BaseItemView. Type 0 reports the tap to the row's listener if one is set; type 1 clicks
 * the text field and puts the cursor at the start, type 2 at the end; any other type throws a
 * NullPointerException.
 */
package app.list.holder;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object target;

    public ItemClickListener(int i, Object obj) {
        this.clickType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.clickType;
        if (i != 0) {
            if (i == 1) {
                ((BaseItemView) this.target).itemText.callOnClick();
                ((BaseItemView) this.target).itemText.setSelection(0);
            } else if (i != 2) {
                throw null;
            } else {
                ((BaseItemView) this.target).itemText.callOnClick();
                ((BaseItemView) this.target).itemText.setSelection(((BaseItemView) this.target).itemText.getText().length());
            }
        } else if (((BaseItemView) this.target).getOnItemChangeListener() != null) {
            BaseItemView baseItemView = (BaseItemView) this.target;
            BaseItemView.OnItemChangeListener onItemChangeListener = baseItemView.getOnItemChangeListener();
            if (onItemChangeListener != null) {
                onItemChangeListener.onItemClicked(baseItemView);
            }
        }
    }
}
