/*
 * Attaches four listeners to a task, all sharing this object's key file and callback. Each
 * listener deletes the file. Two of them also report to the callback, one with the key string and
 * one with null. The same task object is returned.
 */
package app.sync;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TaskListenerRegistrar extends Lambda implements Function1 {
    public final File keyFile;
    public final Function1 callback;

    public TaskListenerRegistrar(File file, Function1 callback) {
        super(1);
        this.keyFile = file;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        return register((h.c.e.s.c) obj);
    }

    /**
     * The h.c.e.s.c argument is used directly as an h.c.e.s.y, so each listener is added to the
     * task passed in. Because every listener deletes the file, repeated deletes are harmless:
     * File.delete just returns false once the file is gone.
     */
    private h.c.e.s.y register(h.c.e.s.c cVar) {
        h.c.e.s.y task = cVar;
        task.r(new ProgressDeleteListener<>(this));
        task.p(new DeleteOnCompleteListener(this));
        task.q(new DeleteOnFailureListener(this));
        task.s(new KeyReadListener<>(this));
        return task;
    }
}
