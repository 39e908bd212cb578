// Stand-in for com.google.firebase.storage.OnProgressListener (Firebase Storage is not served here):
// called as a storage transfer moves bytes.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
