/*
 * Holds the picker's plain row: it caches the text and divider views, scales the text to the large
 * size, and on a tap reports a null item together with the position stored here.
 */
package app.data;

import android.view.View;
import android.widget.TextView;

import com.weldera.cynedor.R;

import app.cynedor.ui.FontUtilsKt;
import app.list.model.ListItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlainItemViewHolder extends PickerViewHolder {
    public final PlainHeaderView plainItemView;
    public final Function2<ListItem, Integer, Unit> onClickItem;
    public int position;
    public TextView itemText;
    public View itemDivider;

    public PlainItemViewHolder(PlainHeaderView plainItemView,
            Function2<? super ListItem, ? super Integer, Unit> onClickItem) {
        super(plainItemView);
        this.plainItemView = plainItemView;
        this.onClickItem = (Function2<ListItem, Integer, Unit>) onClickItem;
        position = -1;
        itemText = (TextView) plainItemView.findViewById(R.id.item_text);
        itemDivider = plainItemView.findViewById(R.id.item_divider);
        FontUtilsKt.setScaledTextSize(itemText, R.dimen.textsize_large);
        // The lambda reads position when the row is tapped, not when the listener is set, so the
        // value from the latest bind is the one reported.
        plainItemView.setOnClickListener(view -> this.onClickItem.invoke(null, this.position));
    }
}
