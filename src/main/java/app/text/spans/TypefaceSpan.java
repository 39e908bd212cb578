/*
 * Applies one fixed typeface to a span of text both when the text is measured and when it is
 * drawn, so layout widths and drawn glyphs agree.
 */
package app.text.spans;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class TypefaceSpan extends MetricAffectingSpan {

    public final Typeface typeface;

    public TypefaceSpan(final Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public final void updateDrawState(final TextPaint tp) {
        // A null paint is skipped here, while updateMeasureState has no such check.
        if (tp != null) {
            tp.setTypeface(typeface);
        }
    }

    @Override
    public final void updateMeasureState(final TextPaint p) {
        p.setTypeface(typeface);
    }

}
