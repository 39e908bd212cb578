/*
 * Checks ListCreateActivity end to end through EditorDriver. Each test writes one or more note
 * files, opens the editor on one and acts through rows, keys, title, buttons, menu and dialogs. It
 * then leaves and compares the file on disk, NoteMaps, SettingsStore or the result intent. Files
 * written by note end with a newline, while every file the editor saves here ends without one, so
 * a trailing newline still present shows that a file was not rewritten.
 */
package com.weldera.cynedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.weldera.cynedor.view.ItemEditText;
import com.weldera.cynedor.widget.WidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.notes.store.NoteMaps;
import app.prefs.SettingsStore;

/** The note editor, driven through its rows, buttons and menu, reading the saved note back. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private EditorDriver d;
    private TheApplication app;
    private File lists;

    @Before
    public void setUp() {
        d = new EditorDriver();
        app = d.app;
        lists = d.lists;
    }

    @Test
    public void aNewNoteIsSavedUnderItsTitleWithAFreshHash() {
        // A null name opens a new note: the editor gives it an "Untitled-" title and a single row.
        d.open(null);
        EditText title = d.editor.findViewById(R.id.action_bar_title);
        assertTrue(title.getText().toString().startsWith("Untitled-"));
        assertEquals(1, d.adapter.getItemCount());

        d.type(0, "Buy milk");
        title.setText("Shopping");
        d.leave();

        File saved = new File(lists, "Shopping");
        String hash = NoteMaps.parseNote(saved).getProperty("CYNEDOR_HASH");
        assertNotNull(hash);
        assertTrue(EditorDriver.read(saved).endsWith("\nBuy milk"));
        assertEquals("Shopping", NoteMaps.primaryIndex.get("lists").get(hash).name);
        // Only "Shopping" is in the directory, so saving under the typed title left no untitled
        // file beside it.
        assertEquals(List.of("Shopping"), List.of(lists.list()));
        // The flag is read from the result intent through Robolectric's shadow of the activity.
        assertTrue(shadowOf(d.editor).getResultIntent().getBooleanExtra("isListChanged", false));
    }

    @Test
    public void enterSplitsBackspaceAndForwardDeleteMergeAndPasteMakesItems() {
        // Trace: typing "\nthree" at the end of "one" adds a row "three". Backspace at its start
        // gives "onethree", and forward delete at the end of "two" gives "twofour". Backspace
        // after "p" leaves "lain", and typing " x\nl1\nl2" there gives "lain x" and then rows "l1"
        // and "l2", plain lines like the row they came from.
        File file = d.note("Edit", "#+CYNEDOR_HASH: e1\n- one\n- two\n- four\nplain\n");
        d.open("Edit");
        d.type(0, "\nthree");
        // The hash line is not a row: row 0 is "- one", so the new row is at index 1.
        assertEquals("three", d.adapter.itemList.nodeAt(1).getBuffer().toString());
        assertEquals(2, d.adapter.itemList.nodeAt(1).getKind());

        // backspace at the start of "three" joins it to "one"
        ItemEditText three = d.select(1);
        three.setSelection(0);
        d.key(three, KeyEvent.KEYCODE_DEL);
        assertEquals("onethree", d.adapter.itemList.nodeAt(0).getBuffer().toString());

        // forward delete at the end of "two" pulls "four" into it
        ItemEditText two = d.select(1);
        // After the merge, "two" has moved up to row 1.
        two.setSelection(two.length());
        d.key(two, KeyEvent.KEYCODE_FORWARD_DEL);

        // backspace just after the first character deletes that character and joins nothing
        ItemEditText plain = d.select(2);
        plain.setSelection(1);
        d.key(plain, KeyEvent.KEYCODE_DEL);
        assertEquals("twofour", d.adapter.itemList.nodeAt(1).getBuffer().toString());

        d.type(2, " x\nl1\nl2");
        d.leave();
        // The saved file drops the source's trailing newline.
        assertEquals("#+CYNEDOR_HASH: e1\n- onethree\n- twofour\nlain x\nl1\nl2", EditorDriver.read(file));
    }

    @Test
    public void kindAndDepthChangeFromTheQuickTools() {
        File file = d.note("Kinds", "#+CYNEDOR_HASH: k1\n* Head\n- item\n- other\n");
        d.open("Kinds");
        // Row 1 is "- item", and indenting it writes two spaces before its bullet.
        d.select(1);
        d.click(R.id.button_step_indent);
        d.select(2);
        // Row 2 needs two cycles to go from "- other" to "* other", passing kind 3 on the way.
        d.click(R.id.button_cycle_itemtype);
        assertEquals(3, d.adapter.itemList.nodeAt(2).getKind());
        d.select(2);
        d.editor.findViewById(R.id.button_cycle_itemtype).performClick();
        d.leave();
        assertEquals("#+CYNEDOR_HASH: k1\n* Head\n  - item\n* other", EditorDriver.read(file));
    }

    @Test
    public void tappingCheckboxesPropagatesAndTheTodoChipCycles() {
        File file = d.note("Check", "#+CYNEDOR_HASH: c1\n* TODO Head\n- [ ] parent\n  - [ ] a\n  - [ ] b\n");
        d.open("Check");
        // Checking "a" in row 2 marks the parent "[-]", and checking "b" in row 3 then makes it
        // "[X]", as the saved file shows.
        d.row(2).findViewById(R.id.item_checkbox).performClick();
        d.layout();
        assertTrue(d.text().contains("- [-] parent\n  - [X] a\n"));
        d.row(3).findViewById(R.id.item_checkbox).performClick();
        d.layout();

        d.row(0).findViewById(R.id.item_todo_state).performClick();
        d.layout();
        assertTrue(d.text().contains("\n* DONE Head\n"));
        d.row(0).findViewById(R.id.item_todo_state).performClick();
        d.leave();
        assertEquals("#+CYNEDOR_HASH: c1\n* TODO Head\n- [X] parent\n  - [X] a\n  - [X] b", EditorDriver.read(file));
    }

    @Test
    public void aCheckThatSubItemsBlockShowsWhyAndChangesNothing() {
        d.note("Block", "- [ ] parent\n  - [ ] a\n");
        d.open("Block");
        d.row(0).findViewById(R.id.item_checkbox).performClick();
        d.layout();
        // The whole text is compared, so neither box changed, and the hash-less note gains no hash
        // line in memory.
        assertEquals("- [ ] parent\n  - [ ] a", d.text());
        assertEquals(app.getString(R.string.checkresult_unchecked), d.snackbar());
    }

    @Test
    public void withAutosaveOffOnlyTheMenusSaveWrites() {
        // Autosave is switched off before the editor opens.
        SettingsStore.INSTANCE.setBooleanSetting(app, R.string.autosave_key, false);
        File file = d.note("Manual", "#+CYNEDOR_HASH: m1\n- one\n");
        d.open("Manual");
        d.type(0, " more");
        // A pause alone, without leave, shows what pausing writes; the file keeps its trailing
        // newline, so it was not touched.
        d.controller.pause();
        assertEquals("#+CYNEDOR_HASH: m1\n- one\n", EditorDriver.read(file));

        d.controller.resume();
        d.menu(R.id.save_list);
        assertEquals("Saved as Manual", ShadowToast.getTextOfLatestToast());
        // The menu save rewrites the file, which drops the trailing newline.
        assertEquals("#+CYNEDOR_HASH: m1\n- one more", EditorDriver.read(file));
    }

    @Test
    public void renamingMovesTheFileIndexEntryPinAndWidget() {
        d.note("Old", "#+CYNEDOR_HASH: r1\n- one\n");
        // The note is pinned, shown on a widget that Robolectric creates, and opened with
        // NoteIsPinned true, so the rename has a pin, a widget value and the index entry for hash
        // r1 to carry over.
        SettingsStore.setPinnedNote(app, "Old", true);
        int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider.class, R.layout.widget);
        SettingsStore.setWidgetValue(app, widget, "Old");
        d.open("Old", true);
        ((EditText) d.editor.findViewById(R.id.action_bar_title)).setText("New");
        d.leave();
        assertFalse(new File(lists, "Old").exists());
        assertEquals("#+CYNEDOR_HASH: r1\n- one", EditorDriver.read(new File(lists, "New")));
        assertEquals("New", NoteMaps.primaryIndex.get("lists").get("r1").name);
        assertEquals(Set.of("New"), SettingsStore.getPinnedNotes(app));
        assertEquals("New", SettingsStore.getWidgetValue$default(SettingsStore.INSTANCE, app, widget, null, 4));
    }

    @Test
    public void renamingOntoAnExistingNameAsksFirst() {
        // Two notes exist, so the title "B" collides with a file that is already there.
        File a = d.note("A", "#+CYNEDOR_HASH: a1\n- from A\n");
        File b = d.note("B", "#+CYNEDOR_HASH: b1\n- from B\n");
        d.open("A");
        ((EditText) d.editor.findViewById(R.id.action_bar_title)).setText("B");
        d.type(0, "!");
        // the first press closes the soft keyboard
        d.back();
        // This second press reaches the activity, which raises the collision dialog.
        d.back();
        // keep the old name: A is saved as it is, B stays
        d.confirm(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("#+CYNEDOR_HASH: a1\n- from A!", EditorDriver.read(a));
        // B still ends in the newline it was written with, so it was not rewritten.
        assertEquals("#+CYNEDOR_HASH: b1\n- from B\n", EditorDriver.read(b));
        d.controller.pause().stop().destroy();

        // This second visit types nothing, so the keyboard never shows and a single press of back
        // reaches the activity.
        d.open("A");
        ((EditText) d.editor.findViewById(R.id.action_bar_title)).setText("B");
        d.back();
        d.confirm(DialogInterface.BUTTON_POSITIVE);
        assertFalse(a.exists());
        // Overwriting removes A's file and gives B A's text, including the "!" saved on the first
        // visit.
        assertEquals("#+CYNEDOR_HASH: a1\n- from A!", EditorDriver.read(b));
    }

    @Test
    public void deletingFromTheMenuRemovesTheNoteAndWritesNothingBack() {
        File file = d.note("Gone", "#+CYNEDOR_HASH: g1\n- one\n");
        SettingsStore.setPinnedNote(app, "Gone", true);
        // g1 is this note's own hash and x9 stands for any other entry; the final check shows that
        // only g1 is dropped.
        SettingsStore.setExcludedNotes(app, new HashSet<>(List.of("g1", "x9")));
        d.open("Gone", true);
        d.type(0, " changed");
        d.menu(R.id.delete_list);
        // The negative button cancels: the file stays, although the row was edited.
        d.confirm(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file.exists());

        d.menu(R.id.delete_list);
        d.confirm(DialogInterface.BUTTON_POSITIVE);
        assertTrue(d.editor.isFinishing());
        d.controller.pause().stop().destroy();
        // Even after destroy the file is still gone, so the typed change was never written back.
        assertFalse(file.exists());
        assertNull(NoteMaps.getLists().get("Gone"));
        assertFalse(SettingsStore.getPinnedNotes(app).contains("Gone"));
        assertEquals(Set.of("x9"), SettingsStore.getExcludedNotes(app));
    }

    @Test
    public void revertLeavesTheSavedNoteAsItWas() {
        File file = d.note("Rev", "- one\n");
        d.open("Rev");
        d.type(0, " changed");
        ((EditText) d.editor.findViewById(R.id.action_bar_title)).setText("Renamed");
        d.menu(R.id.revert_list);
        d.confirm(DialogInterface.BUTTON_POSITIVE);
        d.controller.pause().stop().destroy();
        // The file keeps its trailing newline and gains no hash line, so revert saved neither the
        // typed text nor the new title.
        assertEquals("- one\n", EditorDriver.read(file));
        assertFalse(new File(lists, "Renamed").exists());
    }

    @Test
    public void checkAllThenUncheckAll() {
        File file = d.note("All", "#+CYNEDOR_HASH: l1\n- [ ] parent\n  - [X] a\n- [ ] b\n");
        d.open("All");
        // Some boxes are unchecked, so the first toggle checks every box, "a" included, and the
        // second unchecks them all, "a" too.
        d.menu(R.id.toggle_checkboxes);
        assertEquals(app.getString(R.string.toggle_checkboxes_checked), ShadowToast.getTextOfLatestToast());
        assertEquals("#+CYNEDOR_HASH: l1\n- [X] parent\n  - [X] a\n- [X] b", d.text());
        d.menu(R.id.toggle_checkboxes);
        assertEquals(app.getString(R.string.toggle_checkboxes_unchecked), ShadowToast.getTextOfLatestToast());
        d.leave();
        assertEquals("#+CYNEDOR_HASH: l1\n- [ ] parent\n  - [ ] a\n- [ ] b", EditorDriver.read(file));
    }

    @Test
    public void foldingWaitsForASubscription() throws Exception {
        d.note("Fold", "* A\n- a1\n* B\n- b1\n");
        d.open("Fold");
        // Folding headline "A" changes the view type reported for its child in row 1, while the
        // global fold item stays hidden without a subscription.
        d.row(0).findViewById(R.id.item_fold).performClick();
        d.layout();
        assertEquals(2, d.adapter.getItemViewType(1));
        assertFalse(((Toolbar) d.editor.findViewById(R.id.toolbar)).getMenu().findItem(R.id.fold_global).isVisible());

        // the store reports an active subscription, as after a purchase
        EditorDriver.subscribe(d.editorBilling());
        d.layout();
        assertTrue(((Toolbar) d.editor.findViewById(R.id.toolbar)).getMenu().findItem(R.id.fold_global).isVisible());
        d.menu(R.id.fold_global);
        assertEquals(0, d.adapter.getItemViewType(1));
        // The first editor is ended before the second open, which builds a fresh activity with its
        // own billing manager.
        d.controller.pause().stop().destroy();

        // the purchase is remembered: a headline folds its own children
        d.open("Fold");
        d.row(2).findViewById(R.id.item_fold).performClick();
        d.layout();
        assertEquals(0, d.adapter.getItemViewType(3));
        assertEquals(1, d.adapter.getItemViewType(0));
    }

    private static int chattr(String flag, File file) throws Exception {
        // Runs the chattr command on the file and returns its exit status, 0 on success; waitFor
        // blocks until it ends. It needs chattr on the PATH and a file system that supports the
        // flag.
        return new ProcessBuilder("chattr", flag, file.getPath()).start().waitFor();
    }

    @Test
    public void aNoteThatCannotBeWrittenIsShownReadOnlyAndLeftUnsaved() throws Exception {
        File file = d.note("Locked", "- one\n");
        // immutable, so that root, as CI runs, is refused the write as any user is refused a read-only file
        assertEquals(0, chattr("+i", file));
        try {
            d.open("Locked");
            assertEquals(View.VISIBLE, d.editor.findViewById(R.id.label_readonly).getVisibility());
            d.type(0, " changed");
            // back leaves without a save, and the pause that follows does not save either
            d.leave();
            assertTrue(d.editor.isFinishing());
            assertEquals("- one\n", EditorDriver.read(file));
        } finally {
            // Clearing the flag in finally lets the file be removed later, whether or not an
            // assertion failed.
            chattr("-i", file);
        }
    }

    @Test
    public void anEmptiedTitleKeepsTheNameWithoutAsking() {
        File file = d.note("Soup", "#+CYNEDOR_HASH: s1\n- one\n");
        d.open("Soup");
        d.type(0, "!");
        // the title is emptied and keeps the focus while back is pressed
        EditText title = d.editor.findViewById(R.id.action_bar_title);
        title.requestFocus();
        shadowOf(d.editor).setCurrentFocus(title);
        title.setText("");
        d.leave();
        assertTrue(d.editor.isFinishing());
        // No dialog was created, so the empty title raised no rename prompt, and the file keeps
        // its name with the "!" saved.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("#+CYNEDOR_HASH: s1\n- one!", EditorDriver.read(file));
    }
}
