/*
 * Loads a bitmap off the main thread from the first given Uri, opened as a java.net.URL, and hands
 * the result to a callback on the main thread.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BitmapLoadTask extends AsyncTask<Uri, Void, Bitmap> {
    public final Function1<Bitmap, Unit> _callback;

    @Override
    public Bitmap doInBackground(Uri... params) {
        Uri uri = params[0];
        Bitmap bitmap = null;
        // The stream is closed by try-with-resources; any failure, from a malformed URL to a read
        // error, is swallowed and leaves the result null, which the callback must handle.
        try (InputStream stream = new URL(String.valueOf(uri)).openStream()) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (Exception e) {}
        return bitmap;
    }

    @Override
    public void onPostExecute(Bitmap result) {
        _callback.invoke(result);
    }

    public BitmapLoadTask(Function1<? super Bitmap, Unit> _callback) {
        super();
        this._callback = (Function1<Bitmap, Unit>) _callback;
    }
}
