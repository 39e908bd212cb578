/*
 * The base of the outline model. Each node links to a parent and a next sibling, carries a depth
 * starting at 1 and a map of loosely typed attributes, and exposes a text buffer that subclasses
 * supply. The search helpers walk the parent or sibling chain with a kind-matching predicate. The
 * timestamp helpers parse the buffer with PrefixedDateMatchMapper and then write a new timestamp
 * back into that same buffer, so parsed offsets stay valid only until the next edit.
 */
package app.list.model;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class OutlineNode {
   /**
    * The parent and nextSibling links are set by outside code; no method here assigns them.
    */
   public OutlineNode parent;
   public OutlineNode nextSibling;
   public int depth = 1;
   public Map<String, Object> attributes;

   public OutlineNode() {
      new LinkedHashMap<>();
      this.attributes = new LinkedHashMap<>();
   }

   /**
    * Walks up the parent chain and returns the nearest ancestor whose getKind equals targetDepth,
    * or null when the chain ends without one. For example, targetDepth 1 finds the closest
    * ListItem.
    */
   public final OutlineNode findAncestorAtDepth(int targetDepth) {
      Function1 kindMismatch = new KindMismatch(targetDepth);
      OutlineNode item = this.parent;
      if (item != null) {
         while(((Boolean)kindMismatch.invoke(item)).booleanValue()) {
            item = item.parent;
            if (item == null) {
               break;
            }
         }
      }

      if (item == null || ((Boolean)kindMismatch.invoke(item)).booleanValue()) {
         item = null;
      }

      return item;
   }

   /**
    * Runs the same search along nextSibling and returns the first later sibling whose kind equals
    * targetDepth, or null.
    */
   public final OutlineNode findNextSiblingAtDepth(int targetDepth) {
      Function1 kindMismatchAlt = new KindMismatchAlt(targetDepth);
      OutlineNode item = this.nextSibling;
      if (item != null) {
         while(((Boolean)kindMismatchAlt.invoke(item)).booleanValue()) {
            item = item.nextSibling;
            if (item == null) {
               break;
            }
         }
      }

      if (item == null || ((Boolean)kindMismatchAlt.invoke(item)).booleanValue()) {
         item = null;
      }

      return item;
   }

   public abstract OutlineNode findNextTopLevelSibling();

   /**
    * Returns null both when the key is absent and when the stored value is not a Boolean, so the
    * two cases look the same to the caller.
    */
   public final Boolean getBooleanAttribute(String key) {
      Intrinsics.checkParameterIsNotNull(key, "key");
      Object value = this.attributes.get(key);
      if (!(value instanceof Boolean)) {
         value = null;
      }

      return (Boolean)value;
   }

   public abstract StringBuilder getBuffer();

   /**
    * Returns null when the key is absent and also when the value is not an Integer.
    */
   public final Integer getIntAttribute(String key) {
      Intrinsics.checkParameterIsNotNull(key, "key");
      Object value = this.attributes.get(key);
      if (!(value instanceof Integer)) {
         value = null;
      }

      return (Integer)value;
   }

   public int getKind() {
      return 0;
   }

   public final boolean hasNextSibling() {
      return this.nextSibling != null;
   }

   /**
    * Depths above 1 drop by one, and depths 0 and 1 stay as they are; only a negative depth
    * reaches the clamp.
    */
   public void decrementDepth() {
      int newDepth = this.depth;
      if (newDepth > 1) {
         newDepth--;
      } else {
         if (newDepth >= 0) {
            return;
         }

         // a negative depth is clamped to zero
         newDepth = 0;
      }

      this.depth = newDepth;
   }

   public void incrementDepth() {
      ++this.depth;
   }

   public void setDepth(int depth) {
      this.depth = depth;
   }

   public abstract String render();

   public abstract String renderNumbered();

   public final List<OrgTimestamp> getTimestamps() {
      return OrgTimestamp.findAllTimestamps(this.getBuffer());
   }

   /**
    * Eagerly collects every BRACKET_DATE_PATTERN match in the buffer as an OrgTimestamp that
    * carries its offsets. The list is a snapshot and goes stale once the buffer changes.
    */
   public final List<OrgTimestamp> findDateMatches() {
      StringBuilder buffer = this.getBuffer();
      Intrinsics.checkParameterIsNotNull(buffer, "string");
      return SequencesKt.toList(SequencesKt.map(OrgTimestamp.BRACKET_DATE_PATTERN.findAll(buffer, 0), PrefixedDateMatchMapper.INSTANCE));
   }

   /**
    * Either overwrites the timestamp that insertAt falls inside or inserts a new one at insertAt,
    * and returns the timestamp it wrote.
    */
   public final OrgTimestamp insertRepeatingItem(int year, int month, int date, int hours, int minutes, int insertAt, int interval, String repeatFreq, String[] type) {
      Intrinsics.checkParameterIsNotNull(repeatFreq, "repeatFreq");
      Intrinsics.checkParameterIsNotNull(type, "type");
      Iterator<OrgTimestamp> iterator = this.findDateMatches().iterator();

      Object found;
      do {
         if (!iterator.hasNext()) {
            found = null;
            break;
         }

         found = iterator.next();
      } while(!(insertAt > ((OrgTimestamp)found).delayDays) || !(insertAt < ((OrgTimestamp)found).warningDays));

      OrgTimestamp match = (OrgTimestamp)found;
      OrgTimestamp itemTime;
      if (match != null) {
         // The new timestamp takes the old start offset, and its text replaces the whole old span,
         // which may differ in length.
         itemTime = new OrgTimestamp(year, month, date, hours, minutes, new OrgTimestamp.Repeater(interval, repeatFreq), type, match.delayDays);
         this.getBuffer().replace(match.delayDays, match.warningDays, itemTime.toString());
      } else {
         Intrinsics.checkParameterIsNotNull(repeatFreq, "repeatFreq");
         Intrinsics.checkParameterIsNotNull(type, "type");
         itemTime = new OrgTimestamp(year, month, date, hours, minutes, new OrgTimestamp.Repeater(interval, repeatFreq), type, insertAt);
         this.getBuffer().insert(insertAt, itemTime.toString());
      }

      return itemTime;
   }

   /**
    * Mask bits 64, 128 and 256 reset interval to 0, repeatFreq to empty and type to
    * ANGLE_DELIMITERS. Lower bits are not read, so the other arguments always pass through
    * unchanged.
    */
   public static OrgTimestamp insertRepeatingItemWithDefaults(OutlineNode node, int year, int month, int date, int hours, int minutes, int insertAt, int interval, String repeatFreq, String[] type, int defaultsMask, Object ignored) {
      if ((defaultsMask & 64) != 0) {
         interval = 0;
      }

      if ((defaultsMask & 128) != 0) {
         repeatFreq = "";
      }

      if ((defaultsMask & 256) != 0) {
         type = OrgTimestamp.ANGLE_DELIMITERS;
      }

      return node.insertRepeatingItem(year, month, date, hours, minutes, insertAt, interval, repeatFreq, type);
   }

   /**
    * The date-only counterpart of insertRepeatingItem: it uses the same strict containment rule
    * and the same replace-or-insert choice, but has no hours or minutes.
    */
   public final OrgTimestamp insertItem(int year, int month, int date, int insertAt, int interval, String repeatFreq, String[] type) {
      Intrinsics.checkParameterIsNotNull(repeatFreq, "repeatFreq");
      Intrinsics.checkParameterIsNotNull(type, "type");
      Iterator<OrgTimestamp> iterator = this.findDateMatches().iterator();

      Object found;
      do {
         if (!iterator.hasNext()) {
            found = null;
            break;
         }

         found = iterator.next();
      } while(!(insertAt > ((OrgTimestamp)found).delayDays) || !(insertAt < ((OrgTimestamp)found).warningDays));

      OrgTimestamp match = (OrgTimestamp)found;
      OrgTimestamp itemTime;
      if (match != null) {
         itemTime = new OrgTimestamp(year, month, date, new OrgTimestamp.Repeater(interval, repeatFreq), type, match.delayDays);
         this.getBuffer().replace(match.delayDays, match.warningDays, itemTime.toString());
      } else {
         Intrinsics.checkParameterIsNotNull(repeatFreq, "repeatFreq");
         Intrinsics.checkParameterIsNotNull(type, "type");
         itemTime = new OrgTimestamp(year, month, date, new OrgTimestamp.Repeater(interval, repeatFreq), type, insertAt);
         this.getBuffer().insert(insertAt, itemTime.toString());
      }

      return itemTime;
   }

   /**
    * Here mask bits 16, 32 and 64 select the defaults for interval, repeatFreq and type.
    */
   public static OrgTimestamp insertItemWithDefaults(OutlineNode node, int year, int month, int date, int insertAt, int interval, String repeatFreq, String[] type, int defaultsMask, Object ignored) {
      if ((defaultsMask & 16) != 0) {
         interval = 0;
      }

      if ((defaultsMask & 32) != 0) {
         repeatFreq = "";
      }

      if ((defaultsMask & 64) != 0) {
         type = OrgTimestamp.ANGLE_DELIMITERS;
      }

      return node.insertItem(year, month, date, insertAt, interval, repeatFreq, type);
   }

   public abstract void setContent(String string);

   /**
    * Mask bit 1 defaults targetDepth to the node's own kind, which finds the nearest ancestor of
    * the same kind.
    */
   public static OutlineNode findAncestorAtDepth$default(OutlineNode node, int targetDepth, int defaultsMask, Object ignored) {
      if ((defaultsMask & 1) != 0) {
         targetDepth = node.getKind();
      }

      return node.findAncestorAtDepth(targetDepth);
   }
}
