/*
 * TaskListenerRegistrar attaches this listener with s. It derives a key string from the key file,
 * deletes the file, and passes the string to the callback.
 */
package app.sync;

import java.io.File;

public final class KeyReadListener<TResult> implements h.c.b.b.j.g {
    public final TaskListenerRegistrar owner;

    public KeyReadListener(TaskListenerRegistrar taskListenerRegistrar) {
        this.owner = taskListenerRegistrar;
    }

    @Override
    public void b(Object result) {
        File file = this.owner.keyFile;
        // The string is taken here, before the file is deleted on the next line.
        String key = x.q.e.f(file, null, 1);

        this.owner.keyFile.delete();
        this.owner.callback.invoke(key);
    }
}
