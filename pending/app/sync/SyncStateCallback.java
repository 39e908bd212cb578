package app.sync;

/**
 * Sync lifecycle hooks; onStamp gets the stamp string, onStep an int step.
 */
public interface SyncStateCallback {
    void onCancel();

    void onFinish();

    void onStamp(String stamp);

    void onStart();

    void onStep(int step);

    void onStop();
}
