/*
 * Accepts only files the process may write, so notes that cannot be written are left out of the
 * refile list.
 */
package app.data;

import java.io.File;
import java.io.FileFilter;

public final class WritableFileFilter implements FileFilter {
    public static final WritableFileFilter INSTANCE = new WritableFileFilter();

    public WritableFileFilter() {
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        return file.canWrite();
    }
}
