/*
 * Appends one changelog line to the sheet's sheet_content view per call. Whole lines that are a
 * "Version ..." header, a bracketed label, or a run of two or more '=' are wrapped in a bold
 * paragraph and parsed as HTML. Other lines are appended as plain text followed by a newline.
 */
package app.settings.listeners;

import android.content.res.AssetManager;
import android.text.Html;
import android.widget.TextView;

import com.weldera.cynedor.R;

import java.util.function.Consumer;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Ref;

public final class ChangelogLineConsumer<T> implements Consumer {
    public final ChangelogBottomSheet sheet;
    public ChangelogLineConsumer(AssetManager am,ChangelogBottomSheet sheet,Ref.ObjectRef fileReference) { this.sheet = sheet; }

    @Override public void accept(Object o) {
        String line = (String) o;
        TextView cv = sheet.findViewById(R.id.sheet_content);
        CharSequence html_line = (Pattern.compile("(^Version [\\d.]*)|(^\\[.*])|(^==+$)")
                .matcher(line).matches()) ?
                Html.fromHtml("<p><b>" + line + "</b></p>", 1) :
                line + "\n";
        cv.append(html_line);
    }
}
