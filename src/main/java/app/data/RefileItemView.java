/*
 * Row view for the refile note picker. It inflates its layout into itself and scales the label to
 * the large text size. The three tag fields and the overflow tag get the small size. Child lookups
 * by id are cached in a map that is created on first use.
 */
package app.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.cynedor.ui.FontUtilsKt;

import com.weldera.cynedor.R;

import java.util.HashMap;

public final class RefileItemView extends ConstraintLayout {
    /**
     * Maps view ids to the views found for them; stays null until the first findItemView call.
     */
    public HashMap viewCache;

    public RefileItemView(Context context) {
        super(context);
        // Inflation has to come first, so that the lookups below can find the label and tag views.
        ViewGroup.inflate(context, R.layout.refile_item_view, this);
        TextView textView = (TextView) findItemView(R.id.item_label);
        FontUtilsKt.setScaledTextSize(textView, R.dimen.textsize_large);
        TextView textView2 = (TextView) findItemView(R.id.tag1);
        FontUtilsKt.setScaledTextSize(textView2, R.dimen.textsize_small);
        TextView textView3 = (TextView) findItemView(R.id.tag2);
        FontUtilsKt.setScaledTextSize(textView3, R.dimen.textsize_small);
        TextView textView4 = (TextView) findItemView(R.id.tag3);
        FontUtilsKt.setScaledTextSize(textView4, R.dimen.textsize_small);
        TextView textView5 = (TextView) findItemView(R.id.tag_more);
        FontUtilsKt.setScaledTextSize(textView5, R.dimen.textsize_small);
    }

    public View findItemView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A cached null counts as a miss, so an id that is not in the layout is searched again on
        // every call.
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
