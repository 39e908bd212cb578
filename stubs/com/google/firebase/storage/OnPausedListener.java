// Stand-in for com.google.firebase.storage.OnPausedListener (Firebase Storage is not served here):
// called when a storage transfer is paused.
package com.google.firebase.storage;

public interface OnPausedListener<ProgressT> {
    void onPaused(ProgressT snapshot);
}
