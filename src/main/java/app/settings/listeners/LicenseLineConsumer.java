/*
 * Appends one license text line, followed by a newline, to the sheet's sheet_content view on each
 * call, with no formatting applied.
 */
package app.settings.listeners;

import android.content.res.AssetManager;
import android.widget.TextView;

import com.weldera.cynedor.R;

import java.util.function.Consumer;
import kotlin.jvm.internal.Ref;

public final class LicenseLineConsumer<T> implements Consumer {
    public final LicensesBottomSheet sheet;
    public LicenseLineConsumer(AssetManager am,LicensesBottomSheet sheet,Ref.ObjectRef fileReference) { this.sheet = sheet; }

    @Override public void accept(Object o) {
        String it = (String) o;
        TextView cv = sheet.findViewById(R.id.sheet_content);
        cv.append(it + "\n");
    }
}
