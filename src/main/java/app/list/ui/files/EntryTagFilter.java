/*
 * Decides whether a file's note passes the tag filters, looking the file name up in
 * NoteMaps.INSTANCE.getLists(); a missing entry or note rejects it. A tagged note passes when one
 * of its tags is required, or is in NoteMaps.tags when no required tags were given, and none of
 * its tags is excluded. An untagged note passes only when requiredTags is empty.
 */
package app.list.ui.files;

import app.notes.store.NoteMaps;
import app.list.model.OrgDocument;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EntryTagFilter extends Lambda<Boolean> implements Function1<File, Boolean> {
   public final List $requiredTags;
   public final List $excludedTags;

   public EntryTagFilter(List requiredTags, List excludedTags) {
      super(1);
      this.$requiredTags = requiredTags;
      this.$excludedTags = excludedTags;
   }

   @Override
   public Boolean invoke(File value) {
      File file = (File)value;
      Intrinsics.checkNotNullParameter(file, "file");
      NoteMaps.UserFile entry = (NoteMaps.UserFile)NoteMaps.INSTANCE.getLists().get(file.getName());
      boolean accepted = false;
      if(entry != null) {
         OrgDocument note = entry.note;
         if(note != null) {
            List<String> tags = note.getFileTags();
            // Example: tags [work, home] with excluded [home] are always rejected, whatever the
            // required list holds.
            if(!tags.isEmpty()) {
               boolean hasRequired = false;
               Iterator<String> tagIterator = tags.iterator();

               while(tagIterator.hasNext()) {
                  String tag = tagIterator.next();
                  List required = this.$requiredTags;
                  if(required.isEmpty()) {
                     required = null;
                  }

                  // no required tags given: any known tag qualifies
                  if(required == null) {
                     required = NoteMaps.tags;
                  }

                  if(required.contains(tag)) {
                     hasRequired = true;
                     break;
                  }
               }

               // Excluded tags are checked only after a required match, because without one the
               // note is already rejected.
               if(hasRequired) {
                  boolean noneExcluded = true;
                  Iterator<String> excludedIterator = tags.iterator();

                  while(excludedIterator.hasNext()) {
                     String tag = excludedIterator.next();
                     if(this.$excludedTags.contains(tag)) {
                        noneExcluded = false;
                        break;
                     }
                  }

                  if(noneExcluded) {
                     accepted = true;
                  }
               }
            } else {
               // Excluded tags are ignored for a note without tags.
               accepted = this.$requiredTags.isEmpty();
            }
         }
      }

      return Boolean.valueOf(accepted);
   }
}
