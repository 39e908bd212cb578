/*
 * Holds everything one upload needs. When run, it hands the name, storage, key file, relative path
 * and helper context to FirebaseHelper.uploadFile.
 */
package app.sync;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UploadAction extends Lambda implements Function0<Unit> {
    public final SyncHelper sync;
    public final File keyFile;
    public final String userId;
    public final String relativePath;
    public final String name;
    public final h.c.e.s.j storage;
    public final x.o.d resume;

    public UploadAction(SyncHelper syncHelper, File file, File file2, String userId, String relativePath, String name, h.c.e.s.j storage, x.o.d resume) {
        super(0);
        this.sync = syncHelper;
        this.keyFile = file;
        this.userId = userId;
        this.relativePath = relativePath;
        this.name = name;
        this.storage = storage;
        this.resume = resume;
    }

    @Override
    public Unit invoke() {
        upload();
        return Unit.INSTANCE;
    }

    private void upload() {
        // The CacheUpdateAction built here reads this object's keyFile, userId and resume. Those
        // fields must therefore describe the same file that is being uploaded.
        FirebaseHelper.uploadFile(this.name, this.storage, this.keyFile, this.relativePath, this.sync.context, new CacheUpdateAction(this));
    }
}
