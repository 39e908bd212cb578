/*
 * Uploads a local file to Firebase Storage under the signed-in user's key path once a FirebaseUser
 * is supplied, marked as plain text, then passes the started UploadTask to the callback so it can
 * attach listeners and clean up the file.
 */
package app.sync;

import android.net.Uri;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FileUploader extends Lambda implements Function1<FirebaseUser, Unit> {
    public final File file;
    public final Function1<? super UploadTask, ?> callback;

    public FileUploader(File file, Function0<?> onDone, Function1<? super UploadTask, ?> callback) {
        super(1);
        this.file = file;
        this.callback = callback;
    }

    @Override
    public Unit invoke(FirebaseUser firebaseUser) {
        Uri fileUri = Uri.fromFile(file);
        // Reference to File
        StorageReference fileRef = FirebaseHelper.storage.getReference().child(FirebaseHelper.keyPath(firebaseUser));
        // Meta Data
        StorageMetadata metadata = new StorageMetadata.Builder().setContentType("text/plain").build();
        // Upload Task
        UploadTask uploadTask = fileRef.putFile(fileUri, metadata);
        // The task is handed over while it is still running, so any listeners the callback adds
        // still see its outcome.
        callback.invoke(uploadTask);
        return Unit.INSTANCE;
    }
}
