/*
 * Exercises the editor's tool panels through EditorDriver: quick tools that follow the selected
 * row, find, the undo sub-panel, and the keyboard, arrange and clipboard toolboxes. Tools that
 * open another screen are followed by hand. The test takes the editor's next started activity for
 * result and builds that activity with Robolectric from the request intent. It then works the
 * activity and hands its result code and intent back through receiveResult. Most checks compare
 * flat(), the editor's whole in-memory text on one line.
 */
package com.weldera.cynedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.quicktools.RefileSelectHeaderActivity;
import com.weldera.cynedor.quicktools.RefileSelectNoteActivity;
import com.weldera.cynedor.quicktools.TimestampActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.data.HistoryManager;
import app.editor.callbacks.ItemListAdapter;
import kotlin.Unit;

/** The editor's quick tools, undo history, toolboxes, timestamp dialog and refile, from their buttons. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {
    private EditorDriver d;

    @Before
    public void setUp() {
        d = new EditorDriver();
    }

    private String flat() {
        // Each newline becomes " / ", so "* Head\n- b" reads "* Head / - b"; a row that itself
        // holds " / " would read the same as two rows.
        return d.text().replace("\n", " / ");
    }

    private View quickTool(int id) {
        // Searching inside main_panel returns the button in that panel, even where another view in
        // the window has the same id.
        return d.editor.findViewById(R.id.main_panel).findViewById(id);
    }

    private View undoButton(int id) {
        // Looks only inside the undo sub-panel, which the editor's button_undo opens.
        return d.editor.findViewById(R.id.undo_sub_panel).findViewById(id);
    }

    /** Refiles the selected row's group: picks the note, then the destination row (null: cancel there). */
    private RecyclerView refile(int row, String note, String destination) {
        // The row must be selected first, since the refile button acts on the selected row's
        // group.
        d.select(row);
        d.click(R.id.button_refile);
        ShadowActivity.IntentForResult request = shadowOf(d.editor).getNextStartedActivityForResult();
        // Request code 6 marks the refile request, and the note picker is built from that
        // request's intent.
        assertEquals(6, request.requestCode);
        RefileSelectNoteActivity notes = Robolectric.buildActivity(RefileSelectNoteActivity.class, request.intent).setup().visible().get();
        RecyclerView noteList = notes.findViewById(R.id.list_items);
        // Rows are found by their visible text, so a name that is not shown gives indexOf -1;
        // getChildAt(-1) then returns null, and the click throws.
        noteList.getChildAt(EditorDriver.rows(noteList).indexOf(note)).performClick();
        // The header picker is built from the intent the note picker started when its row was
        // tapped.
        RefileSelectHeaderActivity headers = Robolectric.buildActivity(RefileSelectHeaderActivity.class,
                shadowOf(notes).getNextStartedActivity()).setup().visible().get();
        RecyclerView headerList = headers.findViewById(R.id.list_items);
        if (destination == null) {
            headers.findViewById(R.id.button_cancel).performClick();
        } else {
            headerList.getChildAt(EditorDriver.rows(headerList).indexOf(destination)).performClick();
        }
        // The header picker's result goes back to the editor under the original request, and the
        // note list is returned so callers can check its rows.
        shadowOf(d.editor).receiveResult(request.intent, shadowOf(headers).getResultCode(), shadowOf(headers).getResultIntent());
        d.layout();
        return noteList;
    }

    @Test
    public void theToolsFollowTheSelectedRowAndTheBarOpensAndCloses() {
        d.note("T", "* TODO Head\n- [ ] box\nplain\n");
        d.open("T");
        View panel = d.editor.findViewById(R.id.quick_tools_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        d.select(0);
        assertTrue(quickTool(R.id.button_todo).isEnabled());
        assertTrue(quickTool(R.id.button_refile).isEnabled());
        assertFalse(quickTool(R.id.button_checkbox).isEnabled());
        d.select(1);
        assertTrue(quickTool(R.id.button_checkbox).isEnabled());
        assertEquals(View.GONE, quickTool(R.id.button_todo).getVisibility());
        d.select(2);
        // The plain row cannot be indented but can change kind.
        assertFalse(quickTool(R.id.button_step_indent).isEnabled());
        assertTrue(quickTool(R.id.button_cycle_itemtype).isEnabled());

        // The quicktools button hides and then shows the whole panel.
        d.click(R.id.button_quicktools);
        assertEquals(View.GONE, panel.getVisibility());
        d.click(R.id.button_quicktools);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void addHeadlineCheckboxTodoAndClearTools() {
        d.note("T", "* TODO Head\n- [ ] box\nplain\n");
        d.open("T");
        d.select(1);
        // Adding after row 1 puts the new row at 2 and selects it; "New" typed there ends up as a
        // headline, "* New".
        d.click(R.id.button_add);
        assertEquals(2, d.adapter.selectedPosition);
        d.type(2, "New");
        d.select(1);
        d.click(R.id.button_checkbox);
        d.select(0);
        d.click(R.id.button_todo);
        assertEquals("* Head / - box / * New / plain", flat());
        d.select(1);
        d.click(R.id.button_checkbox);
        d.select(0);
        d.click(R.id.button_todo);

        d.select(3);
        // Clear on "plain": the negative button keeps the text, and the positive one empties the
        // row, which leaves a trailing " / " in flat.
        d.click(R.id.button_clear);
        d.confirm(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("* TODO Head / - [ ] box / * New / plain", flat());
        d.click(R.id.button_clear);
        d.confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals("* TODO Head / - [ ] box / * New / ", flat());
    }

    @Test
    public void deselectEndsTheSelectionAndSaysWhenThereIsNoneAndASelectCallbackRunsOnceBound() {
        d.note("T", "- one\n");
        d.open("T");
        d.select(0);
        // Deselect clears both the selected position and the focused holder, and a second press,
        // with nothing selected, only shows the snackbar.
        d.click(R.id.button_deselect);
        assertEquals(-1, d.adapter.selectedPosition);
        assertNull(d.adapter.focusedHolder);
        d.click(R.id.button_deselect);
        assertEquals(d.app.getString(R.string.no_item_selected), d.snackbar());

        // a caller's own select callback runs once the row is bound
        List<View> selected = new ArrayList<>();
        // The callback is a Kotlin function called from Java, so it returns Unit.INSTANCE; it
        // receives the row's view once the layout below binds it.
        ItemListAdapter.scrollAndSelectDefaults(d.adapter, 0, view -> {
            selected.add((View) view);
            return Unit.INSTANCE;
        }, 0);
        d.layout();
        assertEquals(List.of(d.row(0)), selected);
    }

    @Test
    public void theTimestampToolInsertsAndEditsTheStampAtTheCursor() {
        d.note("T", "- call back\n");
        d.open("T");
        // The row's text is "call back", without the bullet, so cursor 5 sits before "back" and
        // the stamp goes in there; request code 5 is the timestamp dialog's.
        d.select(0).setSelection(5);
        d.click(R.id.button_timestamp);
        ShadowActivity.IntentForResult request = shadowOf(d.editor).getNextStartedActivityForResult();
        assertEquals(5, request.requestCode);
        TimestampActivity dialog = Robolectric.buildActivity(TimestampActivity.class, request.intent).setup().get();
        ((DatePicker) dialog.findViewById(R.id.date)).updateDate(2026, 11, 20);
        ((CompoundButton) dialog.findViewById(R.id.toggle_time)).setChecked(true);
        ((TimePicker) dialog.findViewById(R.id.time)).setHour(9);
        ((TimePicker) dialog.findViewById(R.id.time)).setMinute(30);
        ((CompoundButton) dialog.findViewById(R.id.toggle_repeat)).setChecked(true);
        // One press of plus gives the count 2 seen in "+2w", and choosing weeks from the popup
        // gives the "w".
        dialog.findViewById(R.id.repeat_count_plus).performClick();
        dialog.findViewById(R.id.repeat_frequency).performClick();
        PopupMenu frequencies = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(frequencies).getOnMenuItemClickListener().onMenuItemClick(frequencies.getMenu().findItem(R.id.repeat_frequency_weeks));
        dialog.findViewById(R.id.button_insert).performClick();
        shadowOf(d.editor).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        d.layout();
        assertEquals("- call <2026-12-20 Sun 09:30 +2w>back", flat());

        // with the cursor inside the stamp, the dialog starts from it and the stamp is replaced
        d.select(0).setSelection(10);
        d.click(R.id.button_timestamp);
        request = shadowOf(d.editor).getNextStartedActivityForResult();
        assertEquals(2, request.intent.getIntExtra("TimestampRepeatCount", 0));
        dialog = Robolectric.buildActivity(TimestampActivity.class, request.intent).setup().get();
        ((CompoundButton) dialog.findViewById(R.id.toggle_time)).setChecked(false);
        dialog.findViewById(R.id.button_insert).performClick();
        shadowOf(d.editor).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        d.layout();
        assertEquals("- call <2026-12-20 Sun +2w>back", flat());
    }

    @Test
    public void findStepsThroughMatchesWrapsAndHeedsCapitals() {
        // Rows are "* Head", "- box" and "the end".
        d.note("T", "* Head\n- box\nthe end\n");
        d.open("T");
        d.select(0);
        d.click(R.id.button_find);
        EditText field = d.editor.findViewById(R.id.find_field);
        field.setText("x");
        // Searching from row 0, "x" first matches "box" in row 1.
        d.click(R.id.button_find_next);
        assertEquals(1, d.adapter.selectedPosition);
        field.setText("e");
        // "box" has no "e", so the search moves on to row 2.
        d.click(R.id.button_find_next);
        assertEquals(2, d.adapter.selectedPosition);
        // "the end" holds a second "e", so the next match stays in row 2.
        d.click(R.id.button_find_next);
        assertEquals(2, d.adapter.selectedPosition);
        // Past the last match, the search wraps to "Head" in row 0, and prev then wraps back to
        // row 2.
        d.click(R.id.button_find_next);
        assertEquals(0, d.adapter.selectedPosition);
        d.click(R.id.button_find_prev);
        assertEquals(2, d.adapter.selectedPosition);
        // a capital letter makes the search match case
        field.setText("E");
        // No row has a capital "E".
        d.click(R.id.button_find_next);
        assertEquals(d.app.getString(R.string.find_no_match), d.snackbar());
        d.click(R.id.button_dismiss_sub_panel);
        // Dismissing the find sub-panel brings the main panel back.
        assertEquals(View.VISIBLE, d.editor.findViewById(R.id.main_panel).getVisibility());
    }

    @Test
    public void undoAndRedoEachKindOfChange() {
        d.note("T", "* Head\n- [ ] box\nplain\n");
        d.open("T");
        // states[i] holds the text after step i, and states[0] the text as opened; selecting a row
        // between steps changes no text.
        List<String> states = new ArrayList<>();
        states.add(flat());
        d.type(2, " typed");
        d.select(1);
        states.add(flat());
        d.type(1, "\nsplit");
        states.add(flat());
        d.row(1).findViewById(R.id.item_checkbox).performClick();
        d.layout();
        states.add(flat());
        d.select(2);
        d.click(R.id.button_step_indent);
        states.add(flat());
        d.select(3);
        d.click(R.id.button_cycle_itemtype);
        states.add(flat());
        d.select(3);
        d.click(R.id.button_clear);
        d.confirm(DialogInterface.BUTTON_POSITIVE);
        states.add(flat());
        // Arrange opens the toolbox that holds move up and remove.
        d.click(R.id.button_arrange);
        d.select(2);
        d.click(R.id.toolbox_move_item_up);
        states.add(flat());
        d.select(0);
        d.click(R.id.toolbox_remove_item);
        states.add(flat());

        // The first click opens the undo sub-panel. Undo then walks the states back from the
        // second-to-last to the first, 8 presses for 9 states, and redo walks forward again; at
        // each end its button is disabled.
        d.click(R.id.button_undo);
        for (int i = states.size() - 2; i >= 0; i--) {
            undoButton(R.id.button_undo).performClick();
            d.layout();
            assertEquals("undo to step " + i, states.get(i), flat());
        }
        assertFalse(undoButton(R.id.button_undo).isEnabled());
        for (int i = 1; i < states.size(); i++) {
            undoButton(R.id.button_redo).performClick();
            d.layout();
            assertEquals("redo to step " + i, states.get(i), flat());
        }
        assertFalse(undoButton(R.id.button_redo).isEnabled());
    }

    @Test
    public void theHistoryKeepsTheLastFiftyStepsOfLinkedRecords() {
        d.note("T", "* TODO Head\n");
        d.open("T");
        // Each toggle is one history step, and only the last 50 are kept, so undo is disabled
        // after 50 presses.
        for (int i = 0; i < 55; i++) {
            d.select(0);
            d.click(R.id.button_todo);
        }
        d.click(R.id.button_undo);
        int undone = 0;
        while (undoButton(R.id.button_undo).isEnabled()) {
            undoButton(R.id.button_undo).performClick();
            d.layout();
            undone++;
        }
        assertEquals(50, undone);
        // 55 toggles less the 50 undone leave 5: an odd count, no TODO
        assertEquals("* Head", flat());
        // linked records hash and print
        HistoryManager history = d.adapter.undoController;
        // List.of rejects null, so this also requires a second record linked from the first.
        assertTrue(new HashSet<>(List.of(history.first, history.first.next)).contains(history.first.next));
        assertTrue(history.first.toString().startsWith("Record(before=[Change("));
    }

    @Test
    public void theKeyboardToolboxShowsTheKeyboardForTheSelectedRow() {
        d.note("T", "- one\n");
        d.open("T");
        InputMethodManager keyboard = (InputMethodManager) d.app.getSystemService(Context.INPUT_METHOD_SERVICE);
        d.select(0);
        // Selecting a row shows the soft keyboard, read through the InputMethodManager's shadow,
        // and deselect hides it again.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        d.click(R.id.button_deselect);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void theArrangeToolboxMovesChangesLevelAndRemoves() {
        d.note("T", "* Head\n- a\n- b\n");
        d.open("T");
        d.click(R.id.button_arrange);
        // The arrange toolbox shows once a row is selected, and the selection follows the moved
        // row.
        d.select(1);
        assertEquals(View.VISIBLE, d.editor.findViewById(R.id.arrange_toolbox).getVisibility());
        // Moving "a" down puts it below "b", and level up indents it one step deeper.
        d.click(R.id.toolbox_move_item_down);
        assertEquals("* Head / - b / - a", flat());
        d.click(R.id.toolbox_level_item_up);
        assertEquals("* Head / - b /   - a", flat());
        d.click(R.id.toolbox_level_item_down);
        // Level down undoes the indent, move up restores the order, and remove deletes the
        // still-selected "a".
        d.click(R.id.toolbox_move_item_up);
        assertEquals("* Head / - a / - b", flat());
        d.click(R.id.toolbox_remove_item);
        assertEquals("* Head / - b", flat());
    }

    @Test
    public void theClipboardToolboxCopiesCutsAndPastesMarkedRows() {
        d.note("T", "* Head\n- a\n- b\n");
        d.open("T");
        d.select(1);
        d.click(R.id.button_clipboard);
        // the selected row is marked on the switch; a tap marks another
        d.select(2);
        // The marked rows go on the clipboard newline-ended, and the marks are then cleared.
        d.click(R.id.toolbox_clipboard_copy);
        ClipboardManager clipboard = (ClipboardManager) d.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("- a\n- b\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(d.adapter.holderRegistry.holders.isEmpty());
        // The paste lands after the selected row 2.
        d.click(R.id.toolbox_clipboard_paste);
        assertEquals("* Head / - a / - b / - a / - b", flat());

        d.select(0);
        // With only row 0 marked, cut removes "* Head" alone, not the rows that follow it.
        d.click(R.id.toolbox_clipboard_cut);
        assertEquals("- a / - b / - a / - b", flat());
        d.select(1);
        // The clipboard now holds "* Head", and it is pasted after row 1.
        d.click(R.id.toolbox_clipboard_paste);
        assertEquals("- a / - b / * Head / - a / - b", flat());
        d.select(0);
        d.click(R.id.toolbox_clipboard_clear);
        assertTrue(d.adapter.holderRegistry.holders.isEmpty());
    }

    @Test
    public void aCutOrAPasteIsSavedOnLeaving() {
        File file = d.note("C", "#+CYNEDOR_HASH: c1\n- a\n- b\n");
        d.open("C");
        d.select(0);
        d.click(R.id.button_clipboard);
        // The system clipboard outlives the first editor, so the cut "- a" is still there for the
        // paste after reopening, and it lands after row 0.
        d.click(R.id.toolbox_clipboard_cut);
        d.leave();
        assertEquals("#+CYNEDOR_HASH: c1\n- b", EditorDriver.read(file));

        d.open("C");
        d.select(0);
        d.click(R.id.button_clipboard);
        d.click(R.id.toolbox_clipboard_paste);
        d.leave();
        assertEquals("#+CYNEDOR_HASH: c1\n- b\n- a", EditorDriver.read(file));
    }

    @Test
    public void refileMovesTheGroupUnderAHeadlineOfAnotherNoteAndUndoes() {
        File other = d.note("Other", "#+CYNEDOR_HASH: o1\n* Inbox\n- existing\n* Later\n");
        d.note("T", "#+CYNEDOR_HASH: t1\n* Top\n** Move me\n*** child\n- item\n* Stay\n");
        d.open("T");
        // Row 1 is "** Move me", since the hash line is not a row. Its group runs up to "* Stay",
        // and it is written into Other at once, under its last headline with levels kept.
        RecyclerView notes = refile(1, "Other", "• Later");
        // The note picker lists every note, this one included.
        assertEquals(List.of("Other", "T"), EditorDriver.rows(notes));
        assertEquals("#+CYNEDOR_HASH: t1 / * Top / * Stay", flat());
        assertEquals(d.app.getString(R.string.header_group_moved), d.snackbar());
        assertEquals("#+CYNEDOR_HASH: o1\n* Inbox\n- existing\n* Later\n** Move me\n*** child\n- item", EditorDriver.read(other));

        d.click(R.id.button_undo);
        // Undo puts the group back into T.
        undoButton(R.id.button_undo).performClick();
        d.layout();
        assertEquals("#+CYNEDOR_HASH: t1 / * Top / ** Move me / *** child / - item / * Stay", flat());
    }

    @Test
    public void refileWithinTheNoteToAHeadlineOrTheTopLevel() {
        File file = d.note("T", "#+CYNEDOR_HASH: t1\n* A\n- a1\n* B\n** B1\n* C\n");
        d.open("T");
        // Moving A under C makes it "** A", one level below C, and T's file already matches the
        // editor's text before any leave.
        refile(0, "T", "• C");
        assertEquals("#+CYNEDOR_HASH: t1 / * B / ** B1 / * C / ** A / - a1", flat());
        assertEquals(d.text(), EditorDriver.read(file));
        d.click(R.id.button_undo);
        undoButton(R.id.button_undo).performClick();
        // Closing the undo sub-panel brings back the main panel, where the refile button lives.
        d.click(R.id.button_dismiss_sub_panel);
        assertEquals("#+CYNEDOR_HASH: t1 / * A / - a1 / * B / ** B1 / * C", flat());

        // Row 3 is "** B1"; refiled to the top-level row, it becomes "* B1" at the end.
        refile(3, "T", d.app.getString(R.string.add_top_level));
        assertEquals("#+CYNEDOR_HASH: t1 / * A / - a1 / * B / * C / * B1", flat());
    }

    @Test
    public void refileBetweenNotesWithoutHashesAndCancelling() {
        File target = d.note("NoHash", "* X\n* Y\n");
        d.note("T", "* A\n- a1\n* B\n");
        d.open("T");
        // a target in the other note at the moved group's own rows is allowed
        refile(0, "NoHash", "• X");
        assertEquals("* B", flat());
        // A's group lands under X in NoHash as "** A", with no hash line added to either note.
        assertEquals("* X\n** A\n- a1\n* Y", EditorDriver.read(target));

        // Cancelling in the header picker leaves both notes as they were.
        refile(0, "NoHash", null);
        assertEquals("* B", flat());
        assertEquals("* X\n** A\n- a1\n* Y", EditorDriver.read(target));
    }
}
