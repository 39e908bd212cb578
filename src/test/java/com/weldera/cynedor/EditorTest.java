package com.weldera.cynedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.weldera.cynedor.view.ItemEditText;
import com.weldera.cynedor.widget.WidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.billing.BillingManager;
import app.editor.callbacks.ItemListAdapter;
import app.notes.store.NoteMaps;
import app.prefs.SettingsStore;
import keystore.AndroidKeyStoreStandIn;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/** The note editor, driven through its rows, buttons and menu, reading the saved note back. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private TheApplication app;
    private File lists;
    private ActivityController<ListCreateActivity> controller;
    private ListCreateActivity editor;
    private RecyclerView items;
    private ItemListAdapter adapter;

    @Before
    public void setUp() {
        AndroidKeyStoreStandIn.install();
        app = (TheApplication) RuntimeEnvironment.getApplication();
        app.onCreate();
        lists = app.getDir("lists", Context.MODE_PRIVATE);
    }

    private File note(String name, String text) {
        File file = new File(lists, name);
        FilesKt.writeText(file, text, Charsets.UTF_8);
        NoteMaps.indexFile(file, "lists");
        return file;
    }

    private static String read(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    /** Opens the editor with the extras the notes list sends (a null name: a new note). */
    private void open(String name, boolean pinned) {
        Intent intent = new Intent(app, ListCreateActivity.class);
        if (name != null) {
            intent.putExtra("ListName", name);
        }
        intent.putExtra("NoteIsPinned", pinned);
        controller = Robolectric.buildActivity(ListCreateActivity.class, intent).setup().visible();
        editor = controller.get();
        items = editor.findViewById(R.id.list_items);
        adapter = (ItemListAdapter) items.getAdapter();
        layout();
    }

    private void open(String name) {
        open(name, false);
    }

    private void layout() {
        ShadowLooper.idleMainLooper();
        items.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1000, 3000);
        ShadowLooper.idleMainLooper();
    }

    private View row(int position) {
        layout();
        return items.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row's text, as a user starting to edit it. */
    private ItemEditText select(int position) {
        ItemEditText text = row(position).findViewById(R.id.item_text);
        text.requestFocus();
        text.performClick();
        layout();
        return text;
    }

    /** Types at the end of the row's text. */
    private void type(int position, String text) {
        ItemEditText field = select(position);
        field.setSelection(field.length());
        field.getText().insert(field.length(), text);
        layout();
    }

    private void key(ItemEditText field, int keyCode) {
        InputConnection connection = field.onCreateInputConnection(new EditorInfo());
        connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        layout();
    }

    private void menu(int id) {
        editor.onOptionsItemSelected(new RoboMenuItem(id));
        layout();
    }

    private void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        layout();
    }

    private void leave() {
        editor.onBackPressed();
        layout();
        controller.pause().stop().destroy();
    }

    private static String snackbar(View view) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = snackbar(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    @Test
    public void aNewNoteIsSavedUnderItsTitleWithAFreshHash() {
        open(null);
        EditText title = editor.findViewById(R.id.action_bar_title);
        assertTrue(title.getText().toString().startsWith("Untitled-"));
        assertEquals(1, adapter.getItemCount());

        type(0, "Buy milk");
        title.setText("Shopping");
        leave();

        File saved = new File(lists, "Shopping");
        String hash = NoteMaps.parseNote(saved).getProperty("CYNEDOR_HASH");
        assertNotNull(hash);
        assertTrue(read(saved).endsWith("\nBuy milk"));
        assertEquals("Shopping", NoteMaps.primaryIndex.get("lists").get(hash).name);
        assertEquals(List.of("Shopping"), List.of(lists.list()));
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("isListChanged", false));
    }

    @Test
    public void enterSplitsBackspaceAndForwardDeleteMergeAndPasteMakesItems() {
        File file = note("Edit", "#+CYNEDOR_HASH: e1\n- one\n- two\n- four\nplain\n");
        open("Edit");
        type(0, "\nthree");
        assertEquals("three", adapter.itemList.nodeAt(1).getBuffer().toString());
        assertEquals(2, adapter.itemList.nodeAt(1).getKind());

        // backspace at the start of "three" joins it to "one"
        ItemEditText three = select(1);
        three.setSelection(0);
        key(three, KeyEvent.KEYCODE_DEL);
        assertEquals("onethree", adapter.itemList.nodeAt(0).getBuffer().toString());

        // forward delete at the end of "two" pulls "four" into it
        ItemEditText two = select(1);
        two.setSelection(two.length());
        key(two, KeyEvent.KEYCODE_FORWARD_DEL);

        type(2, " x\nl1\nl2");
        leave();
        assertEquals("#+CYNEDOR_HASH: e1\n- onethree\n- twofour\nplain x\nl1\nl2", read(file));
    }

    @Test
    public void kindAndDepthChangeFromTheQuickTools() {
        File file = note("Kinds", "#+CYNEDOR_HASH: k1\n* Head\n- item\n- other\n");
        open("Kinds");
        select(1);
        editor.findViewById(R.id.button_step_indent).performClick();
        layout();
        select(2);
        editor.findViewById(R.id.button_cycle_itemtype).performClick();
        layout();
        assertEquals(3, adapter.itemList.nodeAt(2).getKind());
        select(2);
        editor.findViewById(R.id.button_cycle_itemtype).performClick();
        leave();
        assertEquals("#+CYNEDOR_HASH: k1\n* Head\n  - item\n* other", read(file));
    }

    @Test
    public void tappingCheckboxesPropagatesAndTheTodoChipCycles() {
        File file = note("Check", "#+CYNEDOR_HASH: c1\n* TODO Head\n- [ ] parent\n  - [ ] a\n  - [ ] b\n");
        open("Check");
        row(2).findViewById(R.id.item_checkbox).performClick();
        layout();
        assertTrue(adapter.itemList.serialize(true).contains("- [-] parent\n  - [X] a\n"));
        row(3).findViewById(R.id.item_checkbox).performClick();
        layout();

        row(0).findViewById(R.id.item_todo_state).performClick();
        layout();
        assertTrue(adapter.itemList.serialize(true).contains("\n* DONE Head\n"));
        row(0).findViewById(R.id.item_todo_state).performClick();
        leave();
        assertEquals("#+CYNEDOR_HASH: c1\n* TODO Head\n- [X] parent\n  - [X] a\n  - [X] b", read(file));
    }

    @Test
    public void aCheckThatSubItemsBlockShowsWhyAndChangesNothing() {
        note("Block", "- [ ] parent\n  - [ ] a\n");
        open("Block");
        row(0).findViewById(R.id.item_checkbox).performClick();
        layout();
        assertEquals("- [ ] parent\n  - [ ] a", adapter.itemList.serialize(true));
        assertEquals(app.getString(R.string.checkresult_unchecked), snackbar(editor.getWindow().getDecorView()));
    }

    @Test
    public void withAutosaveOffOnlyTheMenusSaveWrites() {
        SettingsStore.INSTANCE.setBooleanSetting(app, R.string.autosave_key, false);
        File file = note("Manual", "#+CYNEDOR_HASH: m1\n- one\n");
        open("Manual");
        type(0, " more");
        controller.pause();
        assertEquals("#+CYNEDOR_HASH: m1\n- one\n", read(file));

        controller.resume();
        menu(R.id.save_list);
        assertEquals("Saved as Manual", ShadowToast.getTextOfLatestToast());
        assertEquals("#+CYNEDOR_HASH: m1\n- one more", read(file));
    }

    @Test
    public void renamingMovesTheFileIndexEntryPinAndWidget() {
        note("Old", "#+CYNEDOR_HASH: r1\n- one\n");
        SettingsStore.setPinnedNote(app, "Old", true);
        int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider.class, R.layout.widget);
        SettingsStore.setWidgetValue(app, widget, "Old");
        open("Old", true);
        ((EditText) editor.findViewById(R.id.action_bar_title)).setText("New");
        leave();
        assertFalse(new File(lists, "Old").exists());
        assertEquals("#+CYNEDOR_HASH: r1\n- one", read(new File(lists, "New")));
        assertEquals("New", NoteMaps.primaryIndex.get("lists").get("r1").name);
        assertEquals(Set.of("New"), SettingsStore.getPinnedNotes(app));
        assertEquals("New", SettingsStore.getWidgetValue$default(SettingsStore.INSTANCE, app, widget, null, 4));
    }

    @Test
    public void renamingOntoAnExistingNameAsksFirst() {
        File a = note("A", "#+CYNEDOR_HASH: a1\n- from A\n");
        File b = note("B", "#+CYNEDOR_HASH: b1\n- from B\n");
        open("A");
        ((EditText) editor.findViewById(R.id.action_bar_title)).setText("B");
        type(0, "!");
        editor.onBackPressed();
        layout();
        // keep the old name: A is saved as it is, B stays
        confirm(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("#+CYNEDOR_HASH: a1\n- from A!", read(a));
        assertEquals("#+CYNEDOR_HASH: b1\n- from B\n", read(b));
        controller.pause().stop().destroy();

        open("A");
        ((EditText) editor.findViewById(R.id.action_bar_title)).setText("B");
        editor.onBackPressed();
        layout();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertFalse(a.exists());
        assertEquals("#+CYNEDOR_HASH: a1\n- from A!", read(b));
    }

    @Test
    public void deletingFromTheMenuRemovesTheNoteAndWritesNothingBack() {
        File file = note("Gone", "#+CYNEDOR_HASH: g1\n- one\n");
        SettingsStore.setPinnedNote(app, "Gone", true);
        SettingsStore.setExcludedNotes(app, new HashSet<>(List.of("g1", "x9")));
        open("Gone", true);
        type(0, " changed");
        menu(R.id.delete_list);
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file.exists());

        menu(R.id.delete_list);
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(file.exists());
        assertNull(NoteMaps.getLists().get("Gone"));
        assertFalse(SettingsStore.getPinnedNotes(app).contains("Gone"));
        assertEquals(Set.of("x9"), SettingsStore.getExcludedNotes(app));
    }

    @Test
    public void revertLeavesTheSavedNoteAsItWas() {
        File file = note("Rev", "- one\n");
        open("Rev");
        type(0, " changed");
        ((EditText) editor.findViewById(R.id.action_bar_title)).setText("Renamed");
        menu(R.id.revert_list);
        confirm(DialogInterface.BUTTON_POSITIVE);
        controller.pause().stop().destroy();
        assertEquals("- one\n", read(file));
        assertFalse(new File(lists, "Renamed").exists());
    }

    @Test
    public void checkAllThenUncheckAll() {
        File file = note("All", "#+CYNEDOR_HASH: l1\n- [ ] parent\n  - [X] a\n- [ ] b\n");
        open("All");
        menu(R.id.toggle_checkboxes);
        assertEquals(app.getString(R.string.toggle_checkboxes_checked), ShadowToast.getTextOfLatestToast());
        assertEquals("#+CYNEDOR_HASH: l1\n- [X] parent\n  - [X] a\n- [X] b", adapter.itemList.serialize(true));
        menu(R.id.toggle_checkboxes);
        assertEquals(app.getString(R.string.toggle_checkboxes_unchecked), ShadowToast.getTextOfLatestToast());
        leave();
        assertEquals("#+CYNEDOR_HASH: l1\n- [ ] parent\n  - [ ] a\n- [ ] b", read(file));
    }

    @Test
    public void foldingWaitsForASubscription() throws Exception {
        note("Fold", "* A\n- a1\n* B\n- b1\n");
        open("Fold");
        row(0).findViewById(R.id.item_fold).performClick();
        layout();
        assertEquals(2, adapter.getItemViewType(1));
        assertFalse(((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().findItem(R.id.fold_global).isVisible());

        // the store reports an active subscription, as after a purchase
        java.lang.reflect.Field field = ListCreateActivity.class.getDeclaredField("billing");
        field.setAccessible(true);
        Purchase purchase = new Purchase("{\"productId\":\"premium_monthly\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature");
        ((BillingManager) field.get(editor)).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(purchase));
        layout();
        assertTrue(((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().findItem(R.id.fold_global).isVisible());
        menu(R.id.fold_global);
        assertEquals(0, adapter.getItemViewType(1));
        controller.pause().stop().destroy();

        // the purchase is remembered: a headline folds its own children
        open("Fold");
        row(2).findViewById(R.id.item_fold).performClick();
        layout();
        assertEquals(0, adapter.getItemViewType(3));
        assertEquals(1, adapter.getItemViewType(0));
    }

    @Test
    public void aNoteThatCannotBeWrittenIsShownReadOnlyAndNotSaved() {
        File file = note("Locked", "- one\n");
        // what the notes list's view mode does to the file
        file.setWritable(false);
        open("Locked");
        type(0, " changed");
        controller.pause();
        // root ignores the permission bits and may write; any other user is refused
        boolean refused = !file.canWrite();
        assertEquals(refused ? View.VISIBLE : View.GONE, editor.findViewById(R.id.label_readonly).getVisibility());
        assertEquals(refused, read(file).equals("- one\n"));
    }
}
