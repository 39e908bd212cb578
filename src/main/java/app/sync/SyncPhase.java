package app.sync;

/**
 * Marks which stamp a SyncState update sets; startSync always passes BEGIN.
 */
public enum SyncPhase {
    BEGIN,
    END
}
