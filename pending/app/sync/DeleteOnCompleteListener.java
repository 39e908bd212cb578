/*
 * TaskListenerRegistrar attaches this listener with p. Its d() deletes the registrar's key file
 * and reports nothing to the callback.
 */
package app.sync;

public final class DeleteOnCompleteListener implements h.c.b.b.j.d {
    public final TaskListenerRegistrar owner;

    public DeleteOnCompleteListener(TaskListenerRegistrar taskListenerRegistrar) {
        this.owner = taskListenerRegistrar;
    }

    @Override
    public final void d() {
        this.owner.keyFile.delete();
    }
}
