/*
 * Cycles a list item through a fixed set of item types, each paired with a value, by asking the
 * adapter to move the item. resetState builds the cycle order for a holder, and apply steps
 * through it one entry per call, wrapping at the end. The hasCycled flag ties the two together: a
 * resetState that follows an apply keeps the current cycle and position. Any other resetState
 * rebuilds the cycle from the holder's current view type and depth.
 */
package app.data;

import android.content.Context;

import com.weldera.cynedor.R;

import app.editor.callbacks.ItemListAdapter;
import app.list.holder.ListItemHolder;
import app.list.model.OutlineNode;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class CycleTypeTool implements QuickToolAction {

  public final ItemListAdapter listAdapter;
  public final String toolId;
  /**
   * Template entries (3,0), (1,1) and (2,1). resetState derives every cycle from this list and may
   * overwrite the value of its type 1 entry.
   */
  public final List<CycleEntry> entries;
  public boolean hasCycled;
  /**
   * Null until resetState first runs with a non-null holder; apply does nothing while it is null.
   */
  public List<CycleEntry> cycleEntries;
  public int cycleIndex;

  public final class CycleEntry {
    public final int type;
    public int value;

    public CycleEntry(int type, int value) {
      this.type = type;
      this.value = value;
    }
  }

  public CycleTypeTool(ItemListAdapter listAdapter, Context context) {
    this.listAdapter = listAdapter;
    toolId = context.getString(R.string.quicktool_id_cycletype);
    context.getString(R.string.cycle_type);
    entries = CollectionsKt.listOf(new CycleTypeTool.CycleEntry(3, 0),
        new CycleTypeTool.CycleEntry(1, 1),
        new CycleTypeTool.CycleEntry(2, 1));
  }

  @Override
  public String getName() {
    return toolId;
  }

  @Override
  public boolean isApplicable(ListItemHolder holder) {
    return holder != null;
  }

  @Override
  public void apply(ListItemHolder holder) {
    List<CycleEntry> cycleEntries = this.cycleEntries;

    if (cycleEntries != null && holder != null) {
      hasCycled = true;
      // Reads the entry at cycleIndex and then advances. The wrap below keeps the index inside the
      // list, so with three entries it runs 0, 1, 2, 0.
      CycleEntry entry = cycleEntries.get(cycleIndex++);
      listAdapter.moveItem(holder, entry.type, entry.value, true);
      if (cycleIndex >= cycleEntries.size()) cycleIndex = 0;
    }
  }

  @Override
  public void resetState(ListItemHolder holder) {
    // Rebuilds the cycle for the holder unless the last call came from a cycling step.
    Function0<Unit> lambda = hasCycled ? null : new Function0<Unit>() {
      public Unit invoke() {
        if (holder != null) {
          CycleEntry cycleEntry, sibling;
          int holderType = holder.getItemViewType();
          // Both depths fall back to 1 when the holder has no item, or when no next sibling at
          // depth 1 exists.
          int depth = holder.item != null ? holder.item.depth : 1;
          OutlineNode siblingAtDepth =
              holder.item != null ? holder.item.findNextSiblingAtDepth(1) : null;
          int siblingDepth = siblingAtDepth != null ? siblingAtDepth.depth : 1;

          if (holderType == 1) {
            sibling = null;
            for (Iterator<CycleEntry> iterator = entries.iterator(); iterator.hasNext(); ) {
              CycleEntry it = iterator.next();
              if (it.type == holderType) {
                sibling = it;
                break;
              }
            }

            cycleEntry = sibling;
            // Only view types 1, 2 and 3 occur in entries; any other view type throws here.
            if (sibling == null) throw new NoSuchElementException("Collection contains no element matching the predicate.");

            // The current type moves to the end with the sibling depth as its value, so cycling
            // starts with the other types. Example: sibling depth 2 gives [(3,0), (2,1), (1,2)].
            cycleEntries = CollectionsKt.plus(CollectionsKt.minus(entries, cycleEntry), new CycleEntry(holderType, siblingDepth));
          } else {
            sibling = null;
            for (Iterator<CycleEntry> iterator = entries.iterator(); iterator.hasNext(); ) {
              CycleEntry it = iterator.next();
              if (it.type == 1) {
                sibling = it;
                break;
              }
            }

            cycleEntry = sibling;
            if (sibling == null) throw new NoSuchElementException("Collection contains no element matching the predicate.");

            // Writes into the shared template entry, so later cycles keep this type 1 value.
            cycleEntry.value = siblingDepth;
            sibling = null;
            for (Iterator<CycleEntry> iterator = entries.iterator(); iterator.hasNext(); ) {
              CycleEntry it = iterator.next();
              if (it.type == holderType) {
                sibling = it;
                break;
              }
            }

            cycleEntry = sibling;
            if (sibling == null) throw new NoSuchElementException("Collection contains no element matching the predicate.");

            // Example: a type 2 holder at depth 4 with sibling depth 2 yields [(3,0), (1,2),
            // (2,4)].
            cycleEntries = CollectionsKt.plus(CollectionsKt.minus(entries, cycleEntry), new CycleEntry(holderType, depth));
          }

          // Each rebuilt cycle starts from its first entry.
          cycleIndex = 0;
          return Unit.INSTANCE;
        } else {
          return null;
        }
      }
    };

    if (lambda != null) lambda.invoke();
    // Cleared on every call, so only the first resetState after an apply skips the rebuild.
    hasCycled = false;
  }
}
