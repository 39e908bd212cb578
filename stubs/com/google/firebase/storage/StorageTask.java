// Stand-in for com.google.firebase.storage.StorageTask (Firebase Storage is not served here): the
// base of UploadTask and FileDownloadTask. The local stand-in does the transfer when the task is
// started and completes it through a play-services-tasks TaskCompletionSource, so success, failure
// and cancel listeners run as the real Task runs them (on the main thread, also when added after
// completion); the stand-in never pauses or cancels a transfer.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * Only the methods overridden here reach the completed task; others that Task declares, such as
 * addOnCompleteListener or continueWith, keep Task's default, which throws
 * UnsupportedOperationException, whereas Firebase's StorageTask supports them.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {
    interface Transfer<ResultT> {
        ResultT run() throws StorageException;
    }

    private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>();

    StorageTask() {
    }

    /**
     * The transfer runs on the caller's thread before start returns, unlike Firebase, which
     * transfers in the background.
     */
    void start(Transfer<ResultT> transfer) {
        ResultT transferred;
        try {
            transferred = transfer.run();
        } catch (StorageException e) {
            source.setException(e);
            return;
        }
        source.setResult(transferred);
    }

    private Task<ResultT> task() {
        return source.getTask();
    }

    /** Kept for the caller's sake: nothing pauses a transfer of the local stand-in. */
    public StorageTask<ResultT> addOnPausedListener(OnPausedListener<? super ResultT> listener) {
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        task().addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Activity activity, OnSuccessListener<? super ResultT> listener) {
        task().addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        task().addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        task().addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Activity activity, OnFailureListener listener) {
        task().addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        task().addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCanceledListener(OnCanceledListener listener) {
        task().addOnCanceledListener(listener);
        return this;
    }

    @Override
    public Exception getException() {
        return task().getException();
    }

    @Override
    public ResultT getResult() {
        return task().getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> exceptionType) throws X {
        return task().getResult(exceptionType);
    }

    @Override
    public boolean isCanceled() {
        return task().isCanceled();
    }

    @Override
    public boolean isComplete() {
        return task().isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task().isSuccessful();
    }
}
