/*
 * Row view for the picker's plain entry, built by inflating the plain header layout directly into
 * this ConstraintLayout.
 */
package app.data;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldera.cynedor.R;

public final class PlainHeaderView extends ConstraintLayout {
    public PlainHeaderView(Context context) {
        super(context);
        inflate(context, R.layout.refile_header_plain_item_view, this);
    }
}
