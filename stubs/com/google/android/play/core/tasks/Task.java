package com.google.android.play.core.tasks;

/**
 * Stand-in for Play Core's Task (Play Core is not served): a task that is already complete when
 * it is handed out, so a listener added to it runs at once.
 */
public final class Task<ResultT> {
    private final ResultT result;

    public Task(ResultT result) {
        this.result = result;
    }

    /**
     * Always true here; a real task can fail.
     */
    public boolean isSuccessful() {
        return true;
    }

    public ResultT getResult() {
        return result;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        listener.onComplete(this);
        return this;
    }
}
