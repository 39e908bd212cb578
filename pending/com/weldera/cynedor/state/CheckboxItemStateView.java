package com.weldera.cynedor.state;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.weldera.cynedor.R;

import app.cynedor.ui.ThemeAttrs;
import app.capture.CaptureUtilsKt;
import app.todo.Settings;

import w.b.h.k;

import x.n.h_2;
import x.r.c.j;

/**
 * Shows one of three checkbox drawables for an integer state kept in stateHolder.
 */
public final class CheckboxItemStateView extends k {
    public final Settings stateHolder = new Settings(0, 1);

    public final void setState(int state) {
        Settings stateHolder = this.stateHolder;
        // Anything that is not a known state falls back to 2
        int newState = h_2.h(Settings.defaults, Integer.valueOf(state)) >= 0 ? state : 2;
        stateHolder.state = newState;
        setAppearance(newState);
    }

    private final void setAppearance(int state) {
        Resources resources = getResources();
        j.e(resources, "resources");
        // State 1 shows the checked drawable and 3 the partial one; every other value, including
        // the fallback 2, shows unchecked.
        setImageDrawable(CaptureUtilsKt.getDrawableCompat(resources,
                state != 1 ? state != 3 ? R.drawable.ic_checkbox_unchecked : R.drawable.ic_checkbox_partial : R.drawable.ic_checkbox_checked, null, 2));
    }

    public final void setLayoutWidth(int width) {
        ViewGroup.LayoutParams layout = getLayoutParams();
        layout.width = width;
        setLayoutParams(layout);
    }

    public CheckboxItemStateView(Context _context, AttributeSet _attributeSet) {
        super(_context, _attributeSet);
        j.f(_context, "_context");
        j.f(_attributeSet, "_attributeSet");
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(_attributeSet, ThemeAttrs.attrs);
        j.e(obtainStyledAttributes, "context.obtainStyledAttr…le.CheckboxItemStateView)");
        // A missing attribute at index 0 reads as 2, the unchecked state; the array is recycled
        // only after this read.
        setState(obtainStyledAttributes.getInt(0, 2));
        obtainStyledAttributes.recycle();
    }
}
