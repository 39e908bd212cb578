/*
 * Click handler for the export font radio. It saves the radio index as a preference and, when the
 * export screen already holds settings, updates them in place.
 */
package unnamed;

import android.view.View;

import com.weldera.cynedor.R;
import com.weldera.cynedor.doc.PdfExportActivity;

import app.prefs.SettingsStore;

/**
 * Font radio of the PDF export: 0 sans-serif, 1 serif. Stores the choice, applies it to the
 * activity's current export settings and rebuilds their paints in the new font.
 */
public final class FontStyleClickListener implements View.OnClickListener {
    public final int index;
    public final PdfExportActivity activity;

    public FontStyleClickListener(int index, PdfExportActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingsStore.INSTANCE.setIntSetting(activity, R.string.export_font_style_key, index);
        if (activity.settings != null) {
            activity.settings.fontStyle = index;
            // This runs after fontStyle is set, so the rebuilt paints pick up the new value. With
            // null settings only the preference changes.
            activity.settings.resetPaints();
        }
    }
}
