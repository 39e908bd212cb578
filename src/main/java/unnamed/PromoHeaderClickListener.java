/*
 * Click handler for the promo header radio. It turns the radio index into a flag, saves it, and
 * copies it into the export screen's live settings when there are any.
 */
package unnamed;

import android.view.View;

import com.weldera.cynedor.R;
import com.weldera.cynedor.doc.PdfExportActivity;

import app.prefs.SettingsStore;

/**
 * Promo header radio of the PDF export: 0 off, 1 on. Stores the choice and applies it to the
 * activity's current export settings.
 */
public final class PromoHeaderClickListener implements View.OnClickListener {
    public final int index;
    public final PdfExportActivity activity;

    public PromoHeaderClickListener(int index, PdfExportActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only index 1 turns the header on; 0 and any other value turn it off.
        boolean show = index == 1;
        SettingsStore.INSTANCE.setBooleanSetting(activity, R.string.export_promo_header_key, show);
        if (activity.settings != null) {
            activity.settings.showPromoHeader = show;
        }
    }
}
