/*
 * Click handler for the page margins radio. It maps the radio index to a margin, saves it, and
 * updates the export screen's live settings when there are any.
 */
package unnamed;

import android.view.View;

import com.weldera.cynedor.doc.PdfExportActivity;

import app.prefs.SettingsStore;

/**
 * Page margins radio of the PDF export: 0 small (48 pt), 1 standard (96 pt), 2 large (144 pt).
 * Stores the choice and applies it to the activity's current export settings.
 */
public final class PageMarginsClickListener implements View.OnClickListener {
    /**
     * Indexed by the radio index: index 1 gives 96. An index outside 0 to 2 throws before anything
     * is saved.
     */
    private static final float[] MARGINS = {48f, 96f, 144f};

    public final int index;
    public final PdfExportActivity activity;

    public PageMarginsClickListener(int index, PdfExportActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        float margins = MARGINS[index];
        SettingsStore.INSTANCE.setPageMargins(activity, margins);
        if (activity.settings != null) {
            activity.settings.pageMargins = margins;
        }
    }
}
