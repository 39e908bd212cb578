/*
 * Static helpers that restyle a row's three parts (a text view, its edit field and a state view)
 * for one of four levels: normal, heading 1, 2 or 3. Each method gives the text view and the edit
 * field the app's font family in bold, plus a colour and scaled text size for that level. It then
 * gives the state view the small size and a top margin for that level. The methods differ only in
 * the resources they pick. Heading 3 and normal share the normal size and the heading-3 top margin
 * but use different colours.
 */
package app.files.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldera.cynedor.R;
import com.weldera.cynedor.state.TodoItemStateView;
import com.weldera.cynedor.view.ItemEditText;

import app.cynedor.ui.FontUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class TodoTextStyles {

    public static final void applyNormalStyle(TextView tv, ItemEditText et, TodoItemStateView s) {
        Context ctx = tv.getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "context");
        int fontFamily = FontUtilsKt.getFontFamilyResId(ctx);

        // Font resources through getFont exist only from API 26 (Android O); on older versions the
        // typeface is left as it was, while colour and size are still applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tv.setTypeface(tv.getResources().getFont(fontFamily), Typeface.BOLD);
        }

        // The null theme argument resolves the colour without any theme overlay.
        tv.setTextColor(tv.getResources().getColor(R.color.normalText, null));
        FontUtilsKt.setScaledTextSize(tv, R.dimen.textsize_normal);

        // The edit field's own context drives its font lookup, so it follows that view's context
        // rather than the text view's.
        Context ctxEt = et.getContext();
        Intrinsics.checkNotNullExpressionValue(ctxEt, "context");
        int fontFamilyEt = FontUtilsKt.getFontFamilyResId(ctxEt);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            et.setTypeface(et.getResources().getFont(fontFamilyEt), Typeface.BOLD);
        }

        et.setTextColor(et.getResources().getColor(R.color.normalText, null));
        FontUtilsKt.setScaledTextSize(et, R.dimen.textsize_normal);

        // The state view gets the small size whatever the level.
        FontUtilsKt.setScaledTextSize(s, R.dimen.textsize_small);

        ViewGroup.LayoutParams lp = s.getLayoutParams();
        // A top margin can only be set here through ConstraintLayout params; any other params type
        // gives null and the margin is skipped.
        ConstraintLayout.LayoutParams clp = lp instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) lp : null;
        if (clp != null) {
            // getDimensionPixelSize converts the dimension to whole pixels, for example 8dp at
            // density 2.0 gives 16.
            clp.topMargin = s.getResources().getDimensionPixelSize(R.dimen.item_header_3_todo_top_pad);
        }
        // Assigning the params again makes the view request layout, so the changed top margin
        // takes effect.
        s.setLayoutParams(clp);
    }

    public static final void applyHeading2Style(TextView tv, ItemEditText et, TodoItemStateView s) {
        Context ctx = tv.getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "context");
        int fontFamily = FontUtilsKt.getFontFamilyResId(ctx);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tv.setTypeface(tv.getResources().getFont(fontFamily), Typeface.BOLD);
        }

        tv.setTextColor(tv.getResources().getColor(R.color.h2Text, null));
        // Heading 2 uses the large size; heading 1 further down uses the extra-large size.
        FontUtilsKt.setScaledTextSize(tv, R.dimen.textsize_large);

        Context ctxEt = et.getContext();
        Intrinsics.checkNotNullExpressionValue(ctxEt, "context");
        int fontFamilyEt = FontUtilsKt.getFontFamilyResId(ctxEt);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            et.setTypeface(et.getResources().getFont(fontFamilyEt), Typeface.BOLD);
        }

        et.setTextColor(et.getResources().getColor(R.color.h2Text, null));
        FontUtilsKt.setScaledTextSize(et, R.dimen.textsize_large);

        FontUtilsKt.setScaledTextSize(s, R.dimen.textsize_small);

        ViewGroup.LayoutParams lp = s.getLayoutParams();
        ConstraintLayout.LayoutParams clp = lp instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) lp : null;
        if (clp != null) {
            // Heading 2 has its own top-margin resource, separate from the one shared by normal
            // and heading 3.
            clp.topMargin = s.getResources().getDimensionPixelSize(R.dimen.item_header_2_todo_top_pad);
        }
        s.setLayoutParams(clp);
    }

    public static final void applyHeading1Style(TextView tv, ItemEditText et, TodoItemStateView s) {
        Context ctx = tv.getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "context");
        int fontFamily = FontUtilsKt.getFontFamilyResId(ctx);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tv.setTypeface(tv.getResources().getFont(fontFamily), Typeface.BOLD);
        }

        tv.setTextColor(tv.getResources().getColor(R.color.h1Text, null));
        FontUtilsKt.setScaledTextSize(tv, R.dimen.textsize_xlarge);

        Context ctxEt = et.getContext();
        Intrinsics.checkNotNullExpressionValue(ctxEt, "context");
        int fontFamilyEt = FontUtilsKt.getFontFamilyResId(ctxEt);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            et.setTypeface(et.getResources().getFont(fontFamilyEt), Typeface.BOLD);
        }

        et.setTextColor(et.getResources().getColor(R.color.h1Text, null));
        FontUtilsKt.setScaledTextSize(et, R.dimen.textsize_xlarge);

        FontUtilsKt.setScaledTextSize(s, R.dimen.textsize_small);

        ViewGroup.LayoutParams lp = s.getLayoutParams();
        ConstraintLayout.LayoutParams clp = lp instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) lp : null;
        if (clp != null) {
            // Heading 1 uses the heading-1 top-margin resource, paired with its extra-large text.
            clp.topMargin = s.getResources().getDimensionPixelSize(R.dimen.item_header_1_todo_top_pad);
        }
        s.setLayoutParams(clp);
    }

    public static final void applyHeading3Style(TextView tv, ItemEditText et, TodoItemStateView s) {
        Context ctx = tv.getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "context");
        int fontFamily = FontUtilsKt.getFontFamilyResId(ctx);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tv.setTypeface(tv.getResources().getFont(fontFamily), Typeface.BOLD);
        }

        tv.setTextColor(tv.getResources().getColor(R.color.h3Text, null));
        FontUtilsKt.setScaledTextSize(tv, R.dimen.textsize_normal);

        Context ctxEt = et.getContext();
        Intrinsics.checkNotNullExpressionValue(ctxEt, "context");
        int fontFamilyEt = FontUtilsKt.getFontFamilyResId(ctxEt);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            et.setTypeface(et.getResources().getFont(fontFamilyEt), Typeface.BOLD);
        }

        // Colour is the only difference from applyNormalStyle; the text size and the state view's
        // margin match it.
        et.setTextColor(et.getResources().getColor(R.color.h3Text, null));
        FontUtilsKt.setScaledTextSize(et, R.dimen.textsize_normal);

        FontUtilsKt.setScaledTextSize(s, R.dimen.textsize_small);

        ViewGroup.LayoutParams lp = s.getLayoutParams();
        ConstraintLayout.LayoutParams clp = lp instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) lp : null;
        if (clp != null) {
            clp.topMargin = s.getResources().getDimensionPixelSize(R.dimen.item_header_3_todo_top_pad);
        }
        s.setLayoutParams(clp);
    }
}
