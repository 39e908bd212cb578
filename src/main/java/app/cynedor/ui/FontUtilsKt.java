/*
 * Turns the user's font settings into resources: getScaledDimension swaps a base text-size or
 * checkbox-padding dimension for one of five stepped variants by the stored font scale,
 * setScaledTextSize applies that to a TextView, getThemeResId and getFontFamilyResId map the
 * stored font face to a theme or font family, and isLightMode reads the night bits of the
 * configuration. Each lookup reads SettingsStore on every call, so a changed setting takes effect
 * on the next call.
 */
package app.cynedor.ui;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.weldera.cynedor.R;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.coroutines.Dispatchers;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import app.prefs.SettingsStore;
import kotlin.jvm.internal.Intrinsics;

public final class FontUtilsKt {
    /**
     * Coroutine scope whose work runs on the IO dispatcher, created once and shared by all
     * callers.
     */
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    public static final float getScaledDimension(Context context, int dimensionId) {
        int resId;
        Intrinsics.checkNotNullParameter(context, "context");
        String[] fontScaleValues = context.getResources().getStringArray(R.array.fontscale_values);
        Intrinsics.checkNotNullExpressionValue(fontScaleValues, "context.resources.getStr\u2026R.array.fontscale_values)");
        SettingsStore settingsStore = SettingsStore.INSTANCE;
        // "default" is used when no scale is stored; it only selects a variant if it equals an
        // entry of fontscale_values.
        String fontScale = settingsStore.getStringSetting(context, R.string.fontscale_key, "default");
        // Only these eight base ids are scalable; each maps to five ids ordered from two steps
        // smaller to two steps larger, with the base in the middle.
        Map defaults = MapsKt.mapOf(new Pair[]{
                new Pair<>(R.dimen.textsize_xsmall, new Integer[]{R.dimen.textsize_xsmall_dec2, R.dimen.textsize_xsmall_dec1, R.dimen.textsize_xsmall, R.dimen.textsize_xsmall_inc1, R.dimen.textsize_xsmall_inc2}),
                new Pair<>(R.dimen.textsize_small, new Integer[]{R.dimen.textsize_small_dec2, R.dimen.textsize_small_dec1, R.dimen.textsize_small, R.dimen.textsize_small_inc1, R.dimen.textsize_small_inc2}),
                new Pair<>(R.dimen.textsize_normal, new Integer[]{R.dimen.textsize_normal_dec2, R.dimen.textsize_normal_dec1, R.dimen.textsize_normal, R.dimen.textsize_normal_inc1, R.dimen.textsize_normal_inc2}),
                new Pair<>(R.dimen.textsize_large, new Integer[]{R.dimen.textsize_large_dec2, R.dimen.textsize_large_dec1, R.dimen.textsize_large, R.dimen.textsize_large_inc1, R.dimen.textsize_large_inc2}),
                new Pair<>(R.dimen.textsize_xlarge, new Integer[]{R.dimen.textsize_xlarge_dec2, R.dimen.textsize_xlarge_dec1, R.dimen.textsize_xlarge, R.dimen.textsize_xlarge_inc1, R.dimen.textsize_xlarge_inc2}),
                new Pair<>(R.dimen.textsize_xxlarge, new Integer[]{R.dimen.textsize_xxlarge_dec2, R.dimen.textsize_xxlarge_dec1, R.dimen.textsize_xxlarge, R.dimen.textsize_xxlarge_inc1, R.dimen.textsize_xxlarge_inc2}),
                new Pair<>(R.dimen.textsize_huge, new Integer[]{R.dimen.textsize_huge_dec2, R.dimen.textsize_huge_dec1, R.dimen.textsize_huge, R.dimen.textsize_huge_inc1, R.dimen.textsize_huge_inc2}),
                new Pair<>(R.dimen.view_item_normal_checkbox_padding, new Integer[]{R.dimen.view_item_normal_checkbox_padding_dec2, R.dimen.view_item_normal_checkbox_padding_dec1, R.dimen.view_item_normal_checkbox_padding, R.dimen.view_item_normal_checkbox_padding_inc1, R.dimen.view_item_normal_checkbox_padding_inc2})
        });
        Resources resources = context.getResources();
        Integer[] scaledIds = (Integer[]) defaults.get(Integer.valueOf(dimensionId));
        if (scaledIds != null) {
            Intrinsics.checkNotNullParameter(scaledIds, "values");
            LinkedHashMap linkedHashMap = new LinkedHashMap<>();
            int length = fontScaleValues.length;
            int i = 0;
            // Pairs the i-th font scale value with the i-th variant, so fontscale_values must have
            // at most five entries; if the stored scale equals the second entry, textsize_normal
            // resolves to textsize_normal_dec1.
            while (i < length) {
                String fontScaleValue = fontScaleValues[i];
                Intrinsics.checkNotNullExpressionValue(fontScaleValue, "fontScaleValue");
                linkedHashMap.put(fontScaleValue, scaledIds[i]);
                i++;
            }
            Integer num = (Integer) linkedHashMap.get(fontScale);
            if (num != null) {
                resId = num.intValue();
                return resources.getDimension(resId);
            }
        }
        // Reached when dimensionId is not one of the eight keys or the stored scale matches no
        // entry, so the unscaled dimension is returned.
        resId = dimensionId;
        return resources.getDimension(resId);
    }

    public static final boolean isLightMode(Resources resources) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        // 48 and 32 are Configuration.UI_MODE_NIGHT_MASK and UI_MODE_NIGHT_YES, so only an
        // explicit night mode counts as dark and an undefined night mode reports light.
        return !((resources.getConfiguration().uiMode & 48) == 32);
    }

    public static final int getThemeResId(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String s = SettingsStore.getFontFace$default(SettingsStore.INSTANCE, context, null, 2);
        int hashCode = s.hashCode();
        // The hash comparison picks a branch and equals() confirms it, so any other face, even one
        // with a colliding hash, falls through to AppTheme.
        if (hashCode != -1441041215) {
            if (hashCode == 109326717 && s.equals("serif")) {
                return R.style.AppTheme_Serif;
            }
        } else if (s.equals("monospaced")) {
            return R.style.AppTheme_Monospaced;
        }
        return R.style.AppTheme;
    }

    public static final int getFontFamilyResId(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String s = SettingsStore.getFontFace$default(SettingsStore.INSTANCE, context, null, 2);
        int hashCode = s.hashCode();
        // Same face selection as getThemeResId; faces other than serif and monospaced get the sans
        // family.
        if (hashCode != -1441041215) {
            if (hashCode == 109326717 && s.equals("serif")) {
                return R.font.source_serif_family;
            }
        } else if (s.equals("monospaced")) {
            return R.font.source_code_family;
        }
        return R.font.source_sans_family;
    }

    public static final void setScaledTextSize(TextView textView, int i) {
        Intrinsics.checkNotNullParameter(textView, "$this$setScaledTextSize");
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching getDimension, which already returns
        // pixels, so the size is not converted again.
        textView.setTextSize(0, getScaledDimension(context, i));
    }
}
