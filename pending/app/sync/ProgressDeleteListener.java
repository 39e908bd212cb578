/*
 * TaskListenerRegistrar attaches this listener with r. Every call to a deletes the key file; the
 * value passed in is ignored.
 */
package app.sync;

public final class ProgressDeleteListener<ProgressT> implements h.c.e.s.g {
    public final TaskListenerRegistrar owner;

    public ProgressDeleteListener(TaskListenerRegistrar taskListenerRegistrar) {
        this.owner = taskListenerRegistrar;
    }

    @Override
    public void a(Object progress) {
        this.owner.keyFile.delete();
    }
}
