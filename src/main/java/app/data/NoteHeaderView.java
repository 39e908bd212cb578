/*
 * Builds the row view for note header entries by inflating a layout into itself. It gives the
 * inner layout a ripple background and makes the text and the level indicator ignore clicks and
 * focus. Child views are looked up through a lazily created id cache.
 */
package app.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldera.cynedor.R;
import com.weldera.cynedor.view.ItemEditText;

import java.util.HashMap;

import app.capture.CaptureUtilsKt;

public final class NoteHeaderView extends ConstraintLayout {
    public HashMap _$_findViewCache;

    public NoteHeaderView(Context context) {
        super(context);
        inflate(context, R.layout.note_header_item_view, this);
        // set background
        Resources resources = getResources();
        Drawable background = CaptureUtilsKt.getDrawableCompat$default(resources, R.drawable.item_background_ripple, null, 2);
        // The background is replaced only when the ripple drawable resolves; otherwise the layout
        // keeps its own.
        if (background != null) {
            ((ConstraintLayout) _$_findCachedViewById(R.id.view_item_normal_layout)).setBackground(background);
        }
        // disable on click
        ((ItemEditText) _$_findCachedViewById(R.id.item_text)).setClickable(false);
        ((ItemEditText) _$_findCachedViewById(R.id.item_text)).setEnabled(false);
        // ignore check on click listener
        ((TextView) _$_findCachedViewById(R.id.item_level_indicator)).setClickable(false);
        ((TextView) _$_findCachedViewById(R.id.item_level_indicator)).setFocusable(false);
    }

    public View _$_findCachedViewById(int id) {
        // The map is created on the first lookup. A null result is stored, but a null from get
        // counts as a miss, so that id is searched again next time.
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
}
