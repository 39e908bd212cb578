/*
 * Click handler for the line spacing radio. It maps the radio index to a spacing value, saves it,
 * and updates the export screen's live settings when there are any.
 */
package unnamed;

import android.view.View;

import com.weldera.cynedor.doc.PdfExportActivity;

import app.prefs.SettingsStore;

/**
 * Line spacing radio of the PDF export: 0 tight (0), 1 normal (1.25), 2 loose (6). Stores the
 * choice and applies it to the activity's current export settings.
 */
public final class LineSpacingClickListener implements View.OnClickListener {
    /**
     * Indexed by the radio index: index 2 gives 6. An index outside 0 to 2 throws before anything
     * is saved.
     */
    private static final float[] SPACINGS = {0f, 1.25f, 6f};

    public final int index;
    public final PdfExportActivity activity;

    public LineSpacingClickListener(int index, PdfExportActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        float spacing = SPACINGS[index];
        SettingsStore.INSTANCE.setLineSpacing(activity, spacing);
        if (activity.settings != null) {
            activity.settings.lineSpacing = spacing;
        }
    }
}
