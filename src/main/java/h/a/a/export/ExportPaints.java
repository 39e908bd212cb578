/*
 * Builds the text paints and page settings used for export from stored preferences. The
 * constructor reads the font style first, because createBasePaint chooses the font family from it,
 * and then derives regular, italic, bold and bold-italic paints from that base. resetPaints
 * rebuilds the four paints from the current fontStyle; the page settings keep the values read at
 * construction.
 */
package h.a.a.export;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.core.content.res.ResourcesCompat;

import app.prefs.SettingsStore;
import com.weldera.cynedor.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ExportPaints {
    public static final Companion Companion = new Companion(null);
    public final Context context;
    public TextPaint regularPaint;
    public TextPaint italicPaint;
    public TextPaint boldPaint;
    public TextPaint boldItalicPaint;
    public final int subtitleStyle;
    public final int titleStyle = 1;
    /**
     * 0 selects the sans family and any other value selects the serif one.
     */
    public int fontStyle;
    public int pageSize;
    public float lineSpacing;
    public float pageMargins;
    public boolean showPromoHeader;

    public ExportPaints(Context context) {
        this.context = context;
        this.subtitleStyle = 2;
        SettingsStore settingsStore = SettingsStore.INSTANCE;

        int intSetting = settingsStore.getIntSetting(context, R.string.export_font_style_key, 0);
        // This must be set before createBasePaint runs, since until here the field still holds 0
        // and would always pick sans.
        this.fontStyle = intSetting;
        this.regularPaint = createBasePaint(context);

        TextPaint italic = createBasePaint(context);
        // Style 2 is Typeface.ITALIC. This paint keeps the base size of 12f, while the bold
        // variants use 14f.
        italic.setTypeface(Typeface.create(italic.getTypeface(), 2));
        italicPaint = italic;

        this.boldPaint = createBoldPaint(context);
        this.boldItalicPaint = createBoldItalicPaint(context);

        // Defaults when a setting is absent are page size 0, line spacing 1.25, margins 96, and
        // the promo header shown.
        int pageSizeSetting = settingsStore.getIntSetting(context, R.string.export_page_size_key, 0);
        this.lineSpacing = settingsStore.getFloatSetting(context, R.string.export_line_spacing_key, 1.25f);
        this.pageMargins = settingsStore.getFloatSetting(context, R.string.export_page_margins_key, 96f);
        this.showPromoHeader = settingsStore.getBooleanSetting(context, R.string.export_promo_header_key, true);

        this.pageSize = pageSizeSetting;
    }

    public final TextPaint createBoldItalicPaint(Context context) {
        TextPaint paint = createBasePaint(context);
        // Style 3 is Typeface.BOLD_ITALIC, applied on top of the family chosen by createBasePaint.
        paint.setTypeface(Typeface.create(paint.getTypeface(), 3));
        paint.setTextSize(14f);
        return paint;
    }

    public final TextPaint createBoldPaint(Context context) {
        TextPaint paint = createBasePaint(context);
        // Style 1 is Typeface.BOLD.
        paint.setTypeface(Typeface.create(paint.getTypeface(), 1));
        paint.setTextSize(14f);
        return paint;
    }

    public final TextPaint createBasePaint(Context context) {
        TextPaint paint = new TextPaint();
        Paint.Align left = Paint.Align.LEFT;
        paint.setTextAlign(left);
        // A null theme resolves the color without theme attributes.
        int color = context.getResources().getColor(R.color.colorBlack, (Resources.Theme) null);
        paint.setColor(color);
        paint.setAntiAlias(true);
        int family = fontStyle == 0 ? R.font.source_sans_family : R.font.source_serif_family;
        Typeface typeface = ResourcesCompat.getFont(context, family);
        paint.setTypeface(typeface);
        paint.setTextSize(12f);
        return paint;
    }

    /**
     * Call this after changing fontStyle so the paints pick up the new family. It does not reread
     * any setting.
     */
    public final void resetPaints() {
        this.regularPaint = createBasePaint(this.context);

        TextPaint italic = createBasePaint(this.context);
        italic.setTypeface(Typeface.create(italic.getTypeface(), 2));
        this.italicPaint = italic;

        this.boldPaint = createBoldPaint(this.context);
        this.boldItalicPaint = createBoldItalicPaint(this.context);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

}
