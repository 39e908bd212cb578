/*
 * Indexes a file under the DownloadCallback's key and then runs that callback's onDone, so onDone
 * runs only after indexFile has returned.
 */
package app.sync;

import java.io.File;

import app.notes.store.NoteMaps;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoteSaveAction extends Lambda implements Function0<Unit> {
    public final File file;
    public final DownloadCallback options;

    public NoteSaveAction(File file, DownloadCallback downloadCallback, h.c.e.s.j storage) {
        super(0);
        this.file = file;
        this.options = downloadCallback;
    }

    @Override
    public Unit invoke() {
        indexAndFinish();
        return Unit.INSTANCE;
    }

    /**
     * If indexFile throws, onDone is never run.
     */
    private void indexAndFinish() {
        NoteMaps.INSTANCE.indexFile(this.file, this.options.key);
        this.options.onDone.invoke();
    }
}
