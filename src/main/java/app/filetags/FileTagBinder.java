/*
 * Fills up to three tag labels and one count label for a file, taking the tags from the note
 * stored under the file's name in NoteMaps lists. Each tag view shows its text when a tag exists
 * at that index and is hidden (GONE) otherwise. The count label appears only when there are more
 * than three tags, and a file missing from the map gets all four views hidden.
 */
package app.filetags;

import android.content.Context;
import android.widget.TextView;

import com.weldera.cynedor.R;

import app.notes.store.NoteMaps;
import app.list.model.OrgDocument;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FileTagBinder {
    public static final void bindFileTags(Context context, File file, TextView tag1, TextView tag2, TextView tag3, TextView tagOthers) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(tag1, "tag1");
        Intrinsics.checkNotNullParameter(tag2, "tag2");
        Intrinsics.checkNotNullParameter(tag3, "tag3");
        Intrinsics.checkNotNullParameter(tagOthers, "tagOthers");
        HashMap<String, NoteMaps.UserFile> lists = NoteMaps.INSTANCE.getLists();
        // GONE by default; it becomes VISIBLE only when there are tags beyond the third.
        int othersVisibility = 8;
        if (lists.containsKey(file.getName())) {
            NoteMaps.UserFile userFile = lists.get(file.getName());
            OrgDocument docData;
            List<String> fileTags;
            // A missing entry or note yields null tags, which hides all three labels and the count
            // label, the same as an empty list.
            if (userFile != null && (docData = userFile.note) != null) {
                fileTags = docData.getFileTags();
            } else {
                fileTags = null;
            }
            String firstTag;
            int visibility1;
            if (fileTags != null && (firstTag = CollectionsKt.firstOrNull(fileTags)) != null) {
                tag1.setText(firstTag);
                visibility1 = 0;
            } else {
                visibility1 = 8;
            }
            tag1.setVisibility(visibility1);
            String secondTag;
            int visibility2;
            if (fileTags != null && (secondTag = CollectionsKt.getOrNull(fileTags, 1)) != null) {
                tag2.setText(secondTag);
                visibility2 = 0;
            } else {
                visibility2 = 8;
            }
            tag2.setVisibility(visibility2);
            String thirdTag;
            int visibility3;
            if (fileTags != null && (thirdTag = CollectionsKt.getOrNull(fileTags, 2)) != null) {
                tag3.setText(thirdTag);
                visibility3 = 0;
            } else {
                visibility3 = 8;
            }
            tag3.setVisibility(visibility3);
            // Example: five tags show the first three and pass 5 - 3 = 2 to the tags_more string,
            // while exactly three tags leave the count label hidden.
            int tagCount = fileTags != null ? fileTags.size() : 0;
            if (tagCount > 3) {
                tagOthers.setText(context.getString(R.string.tags_more, Integer.valueOf(tagCount - 3)));
                othersVisibility = 0;
            }
            tagOthers.setVisibility(othersVisibility);
        } else {
            // An unknown file shows no tag views at all; their text is left as it was, since the
            // views are hidden.
            Iterator iterator = CollectionsKt.listOf(new TextView[]{tag1, tag2, tag3, tagOthers}).iterator();
            while (iterator.hasNext()) {
                ((TextView) iterator.next()).setVisibility(8);
            }
        }
    }
}
