/*
 * Copies the bundled templates/welcomenote asset into the notes directory as a read-only file
 * named "Welcome to Cynedor!", replacing any earlier copy. The asset is read line by line and each
 * line is written back in UTF-8 followed by '\n'. Both streams are closed through closeFinally,
 * and any exception, checked or not, is rethrown unchanged through sneakyThrow.
 */
package app.cynedor.ui;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Iterator;

import app.notes.store.NoteMaps;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.text.Charsets;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NoteTemplateWriter {
    public static final NoteTemplateCompanion Companion = new NoteTemplateCompanion(null);

    public final void writeWelcomeNote(Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            File file = NoteMaps.notesDir;
            // NoteMaps.notesDir must be set before this call, otherwise an
            // UninitializedPropertyAccessException is thrown before any file is touched.
            if (file == null) {
                Intrinsics.throwUninitializedPropertyAccessException("notesDir");
                throw null;
            }
            File outFile = new File(file, "Welcome to Cynedor!");
            // The earlier copy is deleted first because it was left read-only, and opening it for
            // writing could fail.
            outFile.delete();
            InputStream open = context.getAssets().open("templates/welcomenote");
            InputStreamReader input = new InputStreamReader(open);
            BufferedReader bufferedReader = (Object) input instanceof BufferedReader ? (BufferedReader) (Object) input : new BufferedReader(input, 8192);
            Throwable readFailure = null;
            try {
                Sequence<String> readLines = TextStreamsKt.lineSequence(bufferedReader);
                Charset charset = Charsets.UTF_8;
                OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(outFile), charset);
                Throwable writeFailure = null;
                try {
                    Iterator it = readLines.iterator();
                    // lineSequence strips line terminators and every line gets '\n', so a template
                    // "a\r\nb" is written as "a\nb\n".
                    while (it.hasNext()) {
                        Appendable append = writer.append((String) it.next());
                        Intrinsics.checkNotNullExpressionValue(append, "append(value)");
                        Intrinsics.checkNotNullExpressionValue(append.append('\n'), "append('\\n')");
                    }
                } catch (Throwable t) {
                    writeFailure = t;
                    throw t;
                } finally {
                    // closeFinally closes the writer and, if the body threw, attaches any close
                    // failure as suppressed so the first exception is the one rethrown.
                    CloseableKt.closeFinally(writer, writeFailure);
                }
            } catch (Throwable t) {
                readFailure = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(bufferedReader, readFailure);
            }
            // Read-only is set only after both streams closed without error; a failed copy leaves
            // a writable partial file.
            outFile.setReadOnly();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them, as Kotlin code does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class NoteTemplateCompanion {
        public NoteTemplateCompanion(DefaultConstructorMarker marker) {
        }
    }
}
