/*
 * Quick tool that steps the focused item's indentation on repeated taps. On the first apply after
 * resetState it reads the focused item's depth and a lower bound taken from the following
 * siblings. Each later apply moves currentIndent one step: indenting at the bound, jumping back to
 * it, or outdenting toward it. Changes go either through the focused holder's indent and outdent
 * callbacks or through the adapter's commitEdit.
 */
package app.data;

import android.content.Context;

import com.weldera.cynedor.R;

import app.editor.callbacks.IgnoreAdapterItem;
import app.editor.callbacks.ItemListAdapter;
import app.list.holder.ListItemHolder;
import app.list.model.OutlineNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class StepIndentTool implements QuickToolAction {

  public final ItemListAdapter listAdapter;
  public final String toolId;
  /**
   * Stays false until loadState finds a focused holder. resetState clears it so the next apply
   * reads fresh depths.
   */
  public boolean stateLoaded;
  public int currentIndent;
  public int minIndent;

  public StepIndentTool(ItemListAdapter listAdapter, Context context) {
    this.listAdapter = listAdapter;
    toolId = context.getString(R.string.quicktool_id_stepindent);
    context.getString(R.string.step_indent);
    // -1 marks depths that were never loaded; apply returns early while currentIndent is still -1.
    minIndent = -1;
    currentIndent = -1;
  }

  @Override
  public String getName() {
    return toolId;
  }

  @Override
  public boolean isApplicable(ListItemHolder holder) {
    // Items of kind 3 are excluded. A holder without an item still counts as applicable.
    return holder != null && (holder.item == null || holder.item.getKind() != 3);
  }

  @Override
  public void apply(ListItemHolder holder) {
    Function0<Unit> loadState = new LoadStateReference(this);

    // Once state is loaded it is not read again, so the counters carry over between taps.
    if (stateLoaded) loadState = null;
    if (loadState != null) loadState.invoke();

    int current = currentIndent;
    if (current == -1) return;
    int min = minIndent;

    // Example with minIndent 1: current 1 indents to 2. On the next tap, 2 > 1 gives target 0,
    // which falls back to 1 and is committed, and the sequence then repeats.
    if (current == min && current < 10) {
      ItemListAdapter adapter = listAdapter;
      int position = adapter.selectedPosition;
      IgnoreAdapterItem stableId = IgnoreAdapterItem.INSTANCE;
      adapter.scrollToPosition(position, stableId);
      adapter.setNeedsUpdate(true);
      ListItemHolder holder1 = adapter.focusedHolder;
      if (holder1 != null) {
        OutlineNode item = holder1.item;
        if (item != null) {
          Function1<OutlineNode, Unit> onIndent = holder1.indent;
          // The callback runs only below depth 10, but currentIndent is raised below whether or
          // not it ran.
          if (item.depth < 10 && onIndent != null) onIndent.invoke(item);
        }
      }

      currentIndent = currentIndent + 1;
    } else if (current <= 1) {
      currentIndent = min;
      listAdapter.commitEdit(min);
    } else if (current > min) {
      int targetIndent = min - 1;
      // The target is one below minIndent, or minIndent itself when that would be 0 or less.
      // Example: minIndent 3 gives 2.
      int value = targetIndent > 0 ? targetIndent : minIndent;

      currentIndent = value;
      listAdapter.commitEdit(value);
    } else {
      // Reached when 1 < current < minIndent; the focused item is outdented one level.
      ItemListAdapter adapter = listAdapter;
      int position = adapter.selectedPosition;
      IgnoreAdapterItem stableId = IgnoreAdapterItem.INSTANCE;
      adapter.scrollToPosition(position, stableId);
      adapter.setNeedsUpdate(true);
      ListItemHolder holder1 = adapter.focusedHolder;
      boolean outdented = false;
      if (holder1 != null) {
        OutlineNode item = holder1.item;
        if (item != null) {
          holder1.outdent.invoke(item);
          outdented = true;
        }
      }

      // Without a focused item nothing moved, so currentIndent stays as it is.
      if (!outdented) return;

      currentIndent = currentIndent - 1;
    }
  }

  @Override
  public void resetState(ListItemHolder holder) {
    // Only the flag is cleared; currentIndent and minIndent keep their last values until the next
    // load.
    stateLoaded = false;
  }

  /**
   * Reference to {@code loadState}: stores the depth of the focused item in
   * {@link StepIndentTool#currentIndent}, the depth it steps back to in
   * {@link StepIndentTool#minIndent}, and marks the state as loaded.
   */
  private static final class LoadStateReference extends FunctionReferenceImpl implements Function0 {
    @Override
    public Unit invoke() {
      // receiver is the tool passed to the constructor.
      StepIndentTool tool = (StepIndentTool) receiver;
      ListItemHolder holder = tool.listAdapter.focusedHolder;

      if (holder != null) {
        OutlineNode item = holder.item;
        int minDepth;

        if (item != null) {
          tool.currentIndent = item.depth;
          // For kind 1 items, the bound is the depth of the next sibling at depth 1, or 1 if there
          // is none.
          if (item.getKind() == 1) {
            OutlineNode section = item.findNextSiblingAtDepth(item.getKind());
            if (section != null) {
              minDepth = section.depth;
            } else {
              minDepth = 1;
            }
          } else {
            OutlineNode section = item.nextSibling;

            if (section != null) {
              // Walks forward until it reaches a sibling of the same kind, a kind 1 sibling or the
              // last sibling, and stops on that node.
              while (section.getKind() != item.getKind() && section.getKind() != 1) {
                OutlineNode next = section.nextSibling;
                if (next == null) {
                  break;
                } else {
                  section = next;
                }
              }

              // Stopping on a kind 1 node gives bound 1. Any other stop, including a last sibling
              // of another kind, gives that node's depth.
              Integer sectionDepth = section.getKind() != 1 ? Integer.valueOf(section.depth) : null;
              minDepth = sectionDepth != null ? sectionDepth : 1;
            } else {
              minDepth = 1;
            }
          }

          tool.minIndent = minDepth;
        }

        // Set whenever a focused holder exists, even one without an item, so no reload happens
        // until resetState.
        tool.stateLoaded = true;
      }

      return Unit.INSTANCE;
    }

    LoadStateReference(StepIndentTool tool) {
      // A reference of arity 0, bound to the tool and named loadState.
      super(0, tool, StepIndentTool.class, "loadState", "loadState()V", 0);
    }
  }

}
