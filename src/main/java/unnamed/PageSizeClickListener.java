/*
 * Click handler for the page size radio. It saves the radio index unchanged and copies it into the
 * export screen's live settings when there are any.
 */
package unnamed;

import android.view.View;

import com.weldera.cynedor.doc.PdfExportActivity;

import app.prefs.SettingsStore;

/**
 * Page size radio of the PDF export: 0 A4, 1 Letter, 2 Legal. Stores the choice and applies it to
 * the activity's current export settings.
 */
public final class PageSizeClickListener implements View.OnClickListener {
    public final int index;
    public final PdfExportActivity activity;

    public PageSizeClickListener(int index, PdfExportActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // There is no table here: the index itself is stored, so the radio order is what the saved
        // value means.
        SettingsStore.INSTANCE.setPageSize(activity, index);
        if (activity.settings != null) {
            activity.settings.pageSize = index;
        }
    }
}
