/*
 * Builds a bottom sheet dialog that shows the files under the "changelog" asset folder, highest
 * version first. The constructor inflates the shared basic sheet layout and sets its title and
 * accessibility text. It then sorts the file names with ChangelogVersionComparator, which calls
 * parseVersion for each pair. Each file's lines go to ChangelogLineConsumer, which appends them to
 * the sheet_content view, and a newline follows each file.
 */
package app.settings.listeners;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.TextView;

import com.weldera.cynedor.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

public final class ChangelogBottomSheet extends BottomSheetDialog {
    public static final Companion Companion = new Companion(null);

    /**
     * Everything after super runs in the outer try, so any Throwable, checked or not, leaves the
     * constructor through rethrow.
     */
    public ChangelogBottomSheet(Context context) {
        super(context);
        try {
            View layout = getLayoutInflater().inflate(R.layout.bottom_sheet_basic, null);
            layout.setContentDescription(context.getString(R.string.a11y_changelog_sheet));

            setContentView(layout);
            TextView titleView = (TextView) findViewById(R.id.sheet_title);
            titleView.setText(context.getString(R.string.changelog_title));

            Ref.ObjectRef fileReference = new Ref.ObjectRef<>();
            Context dialogContext = getContext();
            AssetManager assets = dialogContext.getAssets();
            // assets.list can throw, which the outer catch passes on; a null result skips all
            // content and leaves only the title.
            String[] changelogFiles = assets.list("changelog");

            if(changelogFiles != null) {
                List sortedVersions = ArraysKt.sortedWith(changelogFiles,
                        new ChangelogVersionComparator<>(this, fileReference));
                Iterator iterator = sortedVersions.iterator();
                while (iterator.hasNext()) {
                    // The path is stored in the shared reference before each open, and the line
                    // consumer is handed that same reference.
                    fileReference.element = "changelog/" + iterator.next();

                    try {
                        InputStream open = assets.open((String) fileReference.element);
                        Reader reader = new InputStreamReader(open);
                        new BufferedReader(reader).lines()
                                .forEach(new ChangelogLineConsumer<>(assets, this, fileReference));
                        reader.close();
                    } catch (Exception e) {
                        TextView contentView = (TextView) findViewById(R.id.sheet_content);
                        contentView.append(getContext().getString(R.string.changelog_load_error));
                        // A file that fails to open or read appends the load error text and ends
                        // the constructor, so later files and this file's trailing newline are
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

    // Packs "major.minor.revision" into a single comparable number.
    public static final BigInteger parseVersion(ChangelogBottomSheet bottomSheetDialog, String it) {
        char[] chars = new char[1];
        chars[0] = '.';
        // Splits on '.' with no limit and reads only the first three parts, so "1.2.3.txt" still
        // packs as 1, 2, 3. Major is shifted 16 bits and minor 8 bits, then revision is added:
        // "1.2.3" gives 65536 + 512 + 3 = 66051. Fewer than three parts, or a non-numeric part,
        // throws, and that failure escapes the sort in the constructor.
        List<String> split = StringsKt.split(it, new String[]{String.valueOf(chars[0])}, false, 0);
        BigInteger major = (new BigInteger(split.get(0))).shiftLeft(16);
        BigInteger minor = (new BigInteger(split.get(1))).shiftLeft(8);
        BigInteger majorMinor = major.add(minor);
        BigInteger revision = (new BigInteger(split.get(2))).shiftLeft(0);
        BigInteger version = majorMinor.add(revision);
        String version_msg = "version " + split + " is " + version;
        return version;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable leave without a throws clause; T is inferred
        // as RuntimeException at the call site, so "throw rethrow(...)" compiles though the method
        // never returns.
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
