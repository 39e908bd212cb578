/*
 * Implements the find quick tool: attachSubPanel wires the sub-panel's find field and its
 * previous, next and dismiss buttons, and findMatch searches the outline items' text for the
 * field's contents. findMatch reads the query through the sub-panel holder that attachSubPanel
 * stores, so attaching has to come before any search. A search walks item by item from the
 * selected item and wraps at either end of the list. On a hit it unfolds the item and asks the
 * adapter to scroll to it and select text. The 0 or 1 outcome goes to noMatchCallback, which shows
 * a snackbar on 1.
 */
package app.data;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.weldera.cynedor.R;

import java.util.Objects;
import java.util.regex.Pattern;

import app.editor.callbacks.ItemListAdapter;
import app.list.holder.ListItemHolder;
import app.list.model.OrgDocument;
import app.list.model.OutlineNode;
import app.toolbox.ToolboxSwitcher;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class FindQuickTool implements SubPanelAction {
  public static final FindToolCompanion Companion = new FindToolCompanion(null);
  public final int layoutId;
  public final ItemListAdapter listAdapter;
  public final Function1<Integer, Unit> noMatchCallback;
  /**
   * Set by attachSubPanel and null before that.
   */
  public QuickTools.SubPanelHolder subPanel;
  public final String toolId;

  @Override
  public void attachSubPanel(View view, final QuickTools.SubPanelHolder subPanelHolder) {
    Intrinsics.checkNotNullParameter(view, "panel");
    Intrinsics.checkNotNullParameter(subPanelHolder, "subPanel");
    // Kept so that findMatch can look up the find field in this panel's view later.
    this.subPanel = subPanelHolder;
    final EditText editText = (EditText) view.findViewById(R.id.find_field);
    ((ImageButton) view.findViewById(R.id.button_find_prev)).setOnClickListener(new FindButtonClickListener(0, this));
    ((ImageButton) view.findViewById(R.id.button_find_next)).setOnClickListener(new FindButtonClickListener(1, this));
    ((ImageButton) view.findViewById(R.id.button_dismiss_sub_panel)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        // Dismissing clears edit focus in the adapter, then drops the find field from the set it
        // joined on attach, and only then removes the panel.
        ItemListAdapter.clearEditFocusDefaults(listAdapter, null, 1);
        ItemListAdapter adapter = listAdapter;
        Intrinsics.checkNotNullExpressionValue(editText, "findField");
        Objects.requireNonNull(adapter);
        Intrinsics.checkNotNullParameter(editText, "editText");
        adapter.editTextsWithFocus = SetsKt.minus(adapter.editTextsWithFocus, editText);
        subPanelHolder.removeSubPanel();
      }
    });
    ItemListAdapter itemListAdapter = this.listAdapter;
    Intrinsics.checkNotNullExpressionValue(editText, "findField");
    Objects.requireNonNull(itemListAdapter);
    Intrinsics.checkNotNullParameter(editText, "editText");
    // Registers the find field among the adapter's edit texts with focus; the dismiss button
    // removes it again.
    itemListAdapter.editTextsWithFocus = SetsKt.plus(itemListAdapter.editTextsWithFocus, editText);
    editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          ItemListAdapter adapter = listAdapter;
          // When the find field gains focus while an item is selected, the adapter's keepSelection
          // flag is set.
          if (adapter.selectedPosition != -1) {
            Intrinsics.checkNotNullParameter("MListAdapter", "tag");
            adapter.keepSelection = true;
          }
          ToolboxSwitcher toolboxSwitcher = listAdapter.toolboxSwitcher;
          if (toolboxSwitcher != null) {
            // Hides the toolbox, if the adapter has one, passing a delay of 0.
            toolboxSwitcher.controller.hide(0L);
          }
        }
      }
    });
    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME actions "next" (5) and "done" (6) search forward
        Integer[] actions = new Integer[2];
        actions[0] = 5;
        actions[1] = 6;
        boolean handled = false;
        // Other actions return false and are left to default handling; matching ones are consumed
        // after a forward search.
        if (CollectionsKt.listOf(actions).contains(actionId)) {
          findMatch(listAdapter, 1, noMatchCallback);
          handled = true;
        }
        return handled;
      }
    });
  }

  @Override
  public int getSubPanelLayoutId() {
    return this.layoutId;
  }

  @Override
  public boolean isApplicable(ListItemHolder listItemHolder) {
    // The tool applies to any item; resetState and apply do nothing, since the work happens in the
    // sub-panel.
    return true;
  }

  @Override
  public void resetState(ListItemHolder listItemHolder) {
  }

  @Override
  public void apply(ListItemHolder listItemHolder) {
  }

  @Override
  public String getName() {
    return this.toolId;
  }

  public static final class FindToolCompanion {
    public FindToolCompanion(DefaultConstructorMarker marker) {
    }
  }

  public FindQuickTool(ItemListAdapter itemListAdapter, Context context) {
    Intrinsics.checkNotNullParameter(itemListAdapter, "listAdapter");
    Intrinsics.checkNotNullParameter(context, "context");
    this.listAdapter = itemListAdapter;
    String string = context.getString(R.string.quicktool_id_find);
    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.quicktool_id_find)");
    this.toolId = string;
    context.getString(R.string.find);
    this.layoutId = R.layout.quick_tools_find_sub_panel;
    // Acts only on result 1, and only when the adapter has a QuickTools instance to show the
    // snackbar.
    final class NoMatchCallback extends Lambda implements Function1 {
      NoMatchCallback() {
        super(1);
      }

      @Override
      public Object invoke(Object o) {
        if (((Number) o).intValue() == 1) {
          QuickTools quickTools = FindQuickTool.this.listAdapter.quickTools;
          if (quickTools != null) {
            quickTools.showSnackbar(R.string.find_no_match);
          }
        }
        return Unit.INSTANCE;
      }
    }
    this.noMatchCallback = new NoMatchCallback();
  }

  /**
   * Searches the items for the text of the find field, starting at the focused item and moving
   * backward (0) or forward (1); reports 0 to the callback on a match, 1 otherwise.
   */
  public final void findMatch(ItemListAdapter itemListAdapter, int i, Function1<? super Integer, Unit> lVar) {
    QuickTools.SubPanelHolder subPanelHolder = this.subPanel;
    View view;
    EditText editText;
    Editable editable;
    if (subPanelHolder != null && (view = subPanelHolder.view) != null
        && (editText = (EditText) view.findViewById(R.id.find_field)) != null) {
      editable = editText.getText();
    } else {
      editable = null;
    }
    String query = String.valueOf(editable);
    int result;
    // An empty query skips the search and reports 1, the same as no match.
    if (query.length() > 0) {
      Integer selected = this.listAdapter.selectedPosition;
      if (selected.intValue() == -1) {
        selected = null;
      }
      // A selected position of -1 means nothing is selected, and the search then starts at
      // position 0.
      int startPosition = selected != null ? selected : 0;
      ListItemHolder focusedHolder = this.listAdapter.focusedHolder;
      EditText focusedText;
      Integer selectionStart;
      if (focusedHolder != null && (focusedText = focusedHolder.getTextItem()) != null) {
        selectionStart = focusedText.getSelectionStart();
      } else {
        selectionStart = null;
      }
      if (selectionStart != null && selectionStart.intValue() == -1) {
        selectionStart = null;
      }
      // The first node is searched from the cursor of the focused item's text, or from 0 if there
      // is no cursor; later nodes are searched from 0.
      int offset = selectionStart != null ? selectionStart.intValue() : 0;
      ItemListAdapter adapter = this.listAdapter;
      ListItemHolder focusedHolder2 = adapter.focusedHolder;
      OutlineNode node;
      // The start node is the focused holder's item, falling back to the first node of the list.
      if (focusedHolder2 == null || (node = focusedHolder2.item) == null) {
        node = adapter.itemList.nodeAt(0);
      }
      int position = startPosition;
      int exhausted;
      while (true) {
        StringBuilder buffer;
        int index;
        if (node != null && (buffer = node.getBuffer()) != null) {
          Intrinsics.checkNotNullParameter(query, "s");
          Intrinsics.checkNotNullParameter("\\p{Lu}", "pattern");
          Pattern pattern = Pattern.compile("\\p{Lu}");
          Intrinsics.checkNotNullExpressionValue(pattern, "Pattern.compile(pattern)");
          Intrinsics.checkNotNullParameter(pattern, "nativePattern");
          Intrinsics.checkNotNullParameter(query, "input");
          // case is ignored unless the query contains an uppercase letter
          index = StringsKt.indexOf(buffer, query, offset, !pattern.matcher(query).find());
        } else {
          index = -1;
        }
        // On a hit, the selection end is the end of the match: for example, query "abc" found at
        // index 4 gives 7.
        if (index >= 0) {
          int selectionEnd = query.length() + index;
          Intrinsics.checkNotNullParameter("FindQuickTool", "tag");
          // An item whose foldstate is true gets it set to false before scrolling to it.
          if (node != null && Intrinsics.areEqual(node.getBooleanAttribute("foldstate"), Boolean.TRUE)) {
            node.attributes.put("foldstate", Boolean.FALSE);
          }
          int selectedPosition = itemListAdapter.selectedPosition;
          // When a different item is currently selected, the adapter is marked paused before the
          // selection moves to this position.
          if (selectedPosition != position && selectedPosition != -1) {
            itemListAdapter.paused = true;
          }
          itemListAdapter.scrollAndSelect(position, new SetSelectionAction(selectionEnd));
          exhausted = 0;
          break;
        }
        // Direction 1 steps to node.parent with the position increasing, and direction 0 steps to
        // node.nextSibling with it decreasing. A null node wraps to the head at 0 or to the tail
        // at size - 1. Any other direction leaves both unchanged, so the loop ends after the first
        // try.
        if (i != 0) {
          if (i == 1) {
            if (node != null) {
              node = node.parent;
              position++;
            } else {
              node = this.listAdapter.itemList.head;
              position = 0;
            }
          }
        } else if (node != null) {
          node = node.nextSibling;
          position--;
        } else {
          OrgDocument itemList = this.listAdapter.itemList;
          node = itemList.tail;
          position = itemList.size - 1;
        }
        // Reaching startPosition again means the walk has come round; the loop stops holding the
        // start node, whose first search began at the cursor.
        if (position == startPosition) {
          exhausted = 1;
          break;
        }
        // Only the first node is searched from the cursor offset.
        offset = 0;
      }
      // Back at the start item: search it once more from its beginning
      if (exhausted == 1) {
        if (node != null) {
          StringBuilder buffer = node.getBuffer();
          if (buffer != null) {
            Intrinsics.checkNotNullParameter(query, "s");
            Intrinsics.checkNotNullParameter("\\p{Lu}", "pattern");
            Pattern pattern = Pattern.compile("\\p{Lu}");
            Intrinsics.checkNotNullExpressionValue(pattern, "Pattern.compile(pattern)");
            Intrinsics.checkNotNullParameter(pattern, "nativePattern");
            Intrinsics.checkNotNullParameter(query, "input");
            // Smart case: "foo" matches "Foo", while "Foo" matches only text with an uppercase F.
            boolean ignoreCase = !pattern.matcher(query).find();
            result = 0;
            // This second pass covers the text before the cursor in the starting item, which the
            // first search skipped.
            Integer matchIndex = StringsKt.indexOf(buffer, query, 0, ignoreCase);
            if (matchIndex.intValue() < 0) {
              matchIndex = null;
            }
            if (matchIndex != null) {
              int selectionEnd = query.length() + matchIndex.intValue();
              Intrinsics.checkNotNullParameter("FindQuickTool", "tag");
              if (node != null && Intrinsics.areEqual(node.getBooleanAttribute("foldstate"), Boolean.TRUE)) {
                node.attributes.put("foldstate", Boolean.FALSE);
              }
              int selectedPosition = itemListAdapter.selectedPosition;
              if (selectedPosition != position && selectedPosition != -1) {
                itemListAdapter.paused = true;
              }
              itemListAdapter.scrollAndSelect(position, new SetSelectionAction(selectionEnd));
            } else {
              // No match anywhere, so the result stays 1.
              result = exhausted;
            }
          } else {
            result = exhausted;
          }
        } else {
          result = exhausted;
        }
      } else {
        result = exhausted;
      }
    } else {
      result = 1;
    }
    // The callback runs once per call, with 0 for a match and 1 otherwise.
    lVar.invoke(result);
  }
}
