/*
 * Builds a bottom sheet dialog that lists the text of the files in the "licenses" asset folder.
 * The constructor inflates the shared basic layout, sets its title and accessibility text, and
 * hides the icon. It then reads the files in the order assets.list returns them, with no sort.
 * Each line goes to LicenseLineConsumer, and a newline follows each file.
 */
package app.settings.listeners;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldera.cynedor.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

public final class LicensesBottomSheet extends BottomSheetDialog {
    public static final Companion Companion = new Companion(null);

    public LicensesBottomSheet(Context context) {
        super(context);
        try {
            View v = this.getLayoutInflater().inflate(R.layout.bottom_sheet_basic, null);
            v.setContentDescription(context.getString(R.string.a11y_licenses_sheet));
            setContentView(v);
            TextView sheet_title = findViewById(R.id.sheet_title);
            sheet_title.setText(context.getString(R.string.licenses_title));
            ImageView imageView = this.findViewById(R.id.sheet_icon);
            imageView.setVisibility(View.GONE);
            Ref.ObjectRef fileReference = new Ref.ObjectRef<>();
            var dialogContext = getContext();
            var assets = dialogContext.getAssets();
            // assets.list may throw, which the outer catch passes on through rethrow; a null list
            // leaves only the title.
            var licenseFiles = assets.list("licenses");

            if(licenseFiles != null) {
                int length = licenseFiles.length;

                for(int i = 0; i < length; ++i) {
                    // Each path is stored in the shared reference before it is opened.
                    fileReference.element = ("licenses/" + licenseFiles[i]);

                    try {
                        InputStream open = assets.open((String) fileReference.element);
                        Reader reader = new InputStreamReader(open);
                        new BufferedReader(reader).lines()
                                .forEach(new LicenseLineConsumer<>(assets, this, fileReference));
                        reader.close();
                    } catch (Exception e) {
                        ((TextView) this.findViewById(R.id.sheet_content))
                                .append(getContext().getString(R.string.licenses_load_error));
                        // A failure on any file appends the load error text and ends the
                        // constructor, so the remaining files and the trailing newline are
                        // skipped.
                        return;
                    }

                    ((TextView) findViewById(R.id.sheet_content)).append("\n");
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked Throwable leaves
        // without being declared; the method never returns.
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
