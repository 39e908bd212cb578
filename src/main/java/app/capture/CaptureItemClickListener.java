/*
 * Handles a tap on a capture row in the bottom sheet. It closes the sheet, reads the matching
 * capture file as JSON, and starts the adapter's tracking call for the file, or for the file and
 * headline. The row position maps to a file after the header rows are skipped. Parse or format
 * problems are logged and shown to the user as a read-error toast.
 */
package app.capture;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.weldera.cynedor.R;

import java.io.File;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureItemClickListener implements View.OnClickListener {
   public final CaptureListItemAdapter adapter;
   public final int position;

   public CaptureItemClickListener(CaptureListItemAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }
   @Override public final void onClick(View view) {
      // The sheet is closed before the file is read, so it closes even when the capture turns out
      // to be invalid.
      adapter.sheet.dismiss();
      // Header rows come first, so their count is subtracted: with 2 headers, position 3 reads
      // file index 1.
      File captureFile = adapter.captureFiles.get(position - adapter.headerLabels.size());
      Intrinsics.checkNotNullExpressionValue(captureFile, "captureFile");
      Objects.requireNonNull(adapter);
      JSONObject captureInfo = null;
      // Only JSON parse errors are caught here; captureInfo then stays null and the else branch
      // shows the toast.
      try { captureInfo = new JSONObject(FilesKt.readText(captureFile, Charsets.UTF_8)); }
      catch (JSONException exception) {
         String message = "Invalid json for capture " + captureFile.getName();
         Log.e("CaptureListItemAdapter", message);
      }
      if (captureInfo != null) {
         // Uses the full position, not the header-adjusted one, and the label is used only in the
         // error log.
         Object tmp = adapter.rowLabels.get(position);
         Intrinsics.checkNotNullExpressionValue(tmp, "items[position]");
         String label = (String) tmp;
         Objects.requireNonNull(adapter);
         try {
            String type = captureInfo.getString("type");
            JSONObject target = captureInfo.getJSONObject("target");
            String targetType = target.getString("type");
            JSONArray args = target.getJSONArray("args");
            // A missing "template" key becomes an empty string, so the tracking calls always
            // receive a non-null value.
            String template = captureInfo.has("template") ? captureInfo.getString("template") : "";

            if (targetType != null) {
               // The hash checks narrow the branch, and equals then confirms the exact "file" or
               // "file+headline" type. Any other target type does nothing.
               int hashCode = targetType.hashCode();
               if (hashCode != 3143036) {
                  if (hashCode == 110012675 && targetType.equals("file+headline")) {
                     // A non-string argument is treated as missing and the capture is silently
                     // skipped. A missing index throws and falls into the catch below.
                     Object fileValue = args.get(0);
                     if (!(fileValue instanceof String)) fileValue = null;
                     String fileName = (String) fileValue;
                     if (fileName != null) {

                        Object headlineValue = args.get(1);
                        if (!(headlineValue instanceof String)) headlineValue = null;
                        String headline = (String) headlineValue;
                        if (headline != null) {
                           Intrinsics.checkNotNullExpressionValue(type, "type");
                           Intrinsics.checkNotNullExpressionValue(template, "template");
                           adapter.trackCaptureWithText(fileName, headline, type, template);
                        }
                     }
                  }
               } else if (targetType.equals("file")) {
                  Object fileValue = args.get(0);
                  if (!(fileValue instanceof String)) fileValue = null;
                  String fileName = (String) fileValue;
                  if (fileName != null) {
                     Intrinsics.checkNotNullExpressionValue(type, "type");
                     Intrinsics.checkNotNullExpressionValue(template, "template");
                     // Example: {"type":"note","target":{"type":"file","args":["inbox.org"]}}
                     // leads to trackCaptureTypeSelected("inbox.org", "note", "").
                     adapter.trackCaptureTypeSelected(fileName, type, template);
                  }
               }
            }
         }
         catch (Exception exception) {
            // Any missing key or wrong JSON type in the structure ends here, after the sheet is
            // already closed.
            String message = "Invalid capture format " + label;
            Log.e("CaptureListItemAdapter", message);
            Toast.makeText(adapter.activity, adapter.activity.getString(R.string.capture_read_error, captureFile.getName()), Toast.LENGTH_LONG).show();
         }
      }
      else {
         Activity activity = adapter.activity;
         CharSequence text = activity.getString(R.string.capture_read_error, captureFile.getName());
         // The value 1 is Toast.LENGTH_LONG, the same length used in the catch branch.
         Toast.makeText(activity, text, 1).show();
      }
   }

}
