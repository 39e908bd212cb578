/*
 * Draws an image resource in place of a text range so that the image's vertical middle lines up
 * with the middle of the surrounding font's ascent-to-descent band. getSize reports the image's
 * width and, when asked for metrics, rewrites the line's ascent and descent around that same
 * middle. draw then translates the canvas so the drawable lands on it.
 */
package app.text.spans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(final Context context, final int resourceId) {
        super(context, resourceId);
    }

    @Override
    public final void draw(final Canvas canvas, final CharSequence text, final int start, final int end,
                           final float x, final int _y, final int _ascent, final int _bottom, final Paint paint) {

        // image to draw
        final Drawable drawable = getDrawable();

        // font metrics of text to be replaced
        final Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        final int textHeight = fontMetrics.descent - fontMetrics.ascent;
        // _ascent is in the slot where the platform passes the baseline, so this is the text's
        // middle in canvas coordinates: with ascent -40, descent 10 and baseline 100, textHeight
        // is 50 and centerY is 100 + 10 - 25 = 85.
        final int centerY = _ascent + fontMetrics.descent - textHeight / 2;

        // Saving and restoring keeps the translation from shifting anything drawn after the span.
        canvas.save();
        // vertical alignment is center of text
        final int translateY = centerY - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
        // A 30-pixel-tall drawable gives translateY 85 - 15 = 70, so it covers 70 to 100 around
        // the 85 centre.
        canvas.translate(x, translateY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getSize(final Paint paint, final CharSequence text, final int start, final int end,
                             final Paint.FontMetricsInt fmi) {

        if (fmi != null) {
            // font metrics of text to be replaced
            final Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            final int textHeight = fontMetrics.descent - fontMetrics.ascent;
            // This is relative to the baseline: ascent -40 and descent 10 give a centre of -15.
            final int textCenterY = fontMetrics.ascent + textHeight / 2;

            // image to draw
            final Rect bounds = getDrawable().getBounds();
            final int drawableHeight = bounds.bottom - bounds.top;
            final int halfDrawableHeight = drawableHeight / 2;

            // Top and ascent become the centre minus half the image, and descent and bottom the
            // centre plus half; a 30-pixel image with centre -15 gives -30 and 0. An image shorter
            // than the text therefore also shortens the reported line metrics.
            fmi.top = fmi.ascent = textCenterY - halfDrawableHeight;
            fmi.descent = fmi.bottom = textCenterY + halfDrawableHeight;
        }

        // The width is the bounds' right edge, which equals the drawable's width only when its
        // left bound is 0.
        return getDrawable().getBounds().right;
    }

}
