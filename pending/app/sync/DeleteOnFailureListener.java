/*
 * TaskListenerRegistrar attaches this listener with q. When it gets an exception, it deletes the
 * key file and passes null to the callback, so callers receive no key.
 */
package app.sync;

public final class DeleteOnFailureListener implements h.c.b.b.j.f {
    public final TaskListenerRegistrar owner;

    public DeleteOnFailureListener(TaskListenerRegistrar taskListenerRegistrar) {
        this.owner = taskListenerRegistrar;
    }

    @Override
    public final void c(Exception exc) {
        this.owner.keyFile.delete();
        this.owner.callback.invoke(null);
    }
}
