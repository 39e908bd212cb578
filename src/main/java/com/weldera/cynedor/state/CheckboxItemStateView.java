/*
 * An image button that shows one of three checkbox drawables for an integer state kept in
 * stateHolder. The constructor reads the initial state from the view's XML attributes and sends it
 * through setState, which normalises it, stores it and redraws, so the stored state and the
 * drawable change together.
 */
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

import androidx.appcompat.widget.AppCompatImageButton;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class CheckboxItemStateView extends AppCompatImageButton {
    public final Settings stateHolder = new Settings(0, 1);

    public final void setState(int state) {
        Settings stateHolder = this.stateHolder;
        // Anything that is not a known state falls back to 2
        int newState = ArraysKt.indexOf(Settings.defaults, Integer.valueOf(state)) >= 0 ? state : 2;
        stateHolder.state = newState;
        setAppearance(newState);
    }

    private final void setAppearance(int state) {
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        // Maps 1 to the checked drawable, 3 to the partial one and every other value, including
        // the fallback 2, to the unchecked one.
        setImageDrawable(CaptureUtilsKt.getDrawableCompat$default(resources,
                state != 1 ? state != 3 ? R.drawable.ic_checkbox_unchecked : R.drawable.ic_checkbox_partial : R.drawable.ic_checkbox_checked, null, 2));
    }

    public final void setLayoutWidth(int width) {
        // getLayoutParams must not be null here, so call this only after the view has been given
        // layout params.
        ViewGroup.LayoutParams layout = getLayoutParams();
        layout.width = width;
        // Setting the params back is what requests a new layout; changing the width field alone
        // would not.
        setLayoutParams(layout);
    }

    public CheckboxItemStateView(Context _context, AttributeSet _attributeSet) {
        super(_context, _attributeSet);
        Intrinsics.checkNotNullParameter(_context, "_context");
        Intrinsics.checkNotNullParameter(_attributeSet, "_attributeSet");
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(_attributeSet, R.styleable.CheckboxItemStateView);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…le.CheckboxItemStateView)");
        // Reads index 0 of the CheckboxItemStateView styleable and uses 2 when it is absent;
        // setState still replaces values it does not know.
        setState(obtainStyledAttributes.getInt(0, 2));
        // The TypedArray must be recycled after its last read.
        obtainStyledAttributes.recycle();
    }
}
