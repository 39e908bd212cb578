/*
 * Runs the note editor inside Robolectric for the editor tests. The constructor starts the
 * application and finds its "lists" directory, and note writes and indexes a file there. open or
 * openWith then builds ListCreateActivity and fills controller, editor, items and adapter, which
 * every later action relies on. Each action ends in layout, which idles the main looper and lays
 * the item list out at a fixed size, so row holders exist for row, select and type. back and leave
 * end a visit the way a user's presses would, and the static helpers read snackbars, visible texts
 * and list rows, or feed a purchase to a billing manager.
 */
package com.weldera.cynedor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.main.MainActivity;
import com.weldera.cynedor.view.ItemEditText;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.billing.BillingManager;
import app.editor.callbacks.ItemListAdapter;
import app.notes.store.NoteMaps;
import app.prefs.SettingsStore;
import keystore.AndroidKeyStoreStandIn;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/** Drives the note editor as a user does: note files, row taps, typing, keys, buttons and the menu. */
class EditorDriver {
    final TheApplication app;
    /**
     * The private directory returned by getDir, which creates it when absent; note writes into it,
     * and tests list it to see which files a save left behind.
     */
    final File lists;
    /**
     * Set by each openWith and replaced on the next one; null until the first open, so every row,
     * key, button and menu helper must come after an open.
     */
    ActivityController<ListCreateActivity> controller;
    ListCreateActivity editor;
    RecyclerView items;
    ItemListAdapter adapter;

    /**
     * The key store install comes before onCreate, so it is already in place for whatever the
     * application sets up there.
     */
    EditorDriver() {
        AndroidKeyStoreStandIn.install();
        app = (TheApplication) RuntimeEnvironment.getApplication();
        app.onCreate();
        lists = app.getDir("lists", Context.MODE_PRIVATE);
    }

    /**
     * Writes the text as UTF-8, replacing any file of that name, then indexes it under the same
     * "lists" key that tests later look up in NoteMaps.primaryIndex.
     */
    File note(String name, String text) {
        File file = new File(lists, name);
        FilesKt.writeText(file, text, Charsets.UTF_8);
        NoteMaps.indexFile(file, "lists");
        return file;
    }

    static String read(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    /** Opens the editor with the extras the notes list sends (a null name: a new note). */
    void open(String name, boolean pinned) {
        Intent intent = new Intent(app, ListCreateActivity.class);
        if (name != null) {
            intent.putExtra("ListName", name);
        }
        // The pinned extra is always sent; open(name) sends false.
        intent.putExtra("NoteIsPinned", pinned);
        openWith(intent);
    }

    /** Opens the editor with the given intent, as a capture or another screen sends it. */
    void openWith(Intent intent) {
        // setup() takes the activity through create, start and resume. The cast assumes list_items
        // is bound to an ItemListAdapter, and the closing layout gives the rows holders before a
        // test reaches for them.
        controller = Robolectric.buildActivity(ListCreateActivity.class, intent).setup().visible();
        editor = controller.get();
        items = editor.findViewById(R.id.list_items);
        adapter = (ItemListAdapter) items.getAdapter();
        layout();
    }

    void open(String name) {
        open(name, false);
    }

    /**
     * Nothing lays the list out on its own here. Measuring it at exactly 1000 by 3000 and laying
     * it out makes the RecyclerView bind holders for the rows that fit that height. The first idle
     * runs work posted before the pass, and the second runs what the pass itself posted.
     */
    void layout() {
        ShadowLooper.idleMainLooper();
        items.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1000, 3000);
        ShadowLooper.idleMainLooper();
    }

    View row(int position) {
        layout();
        // findViewHolderForAdapterPosition gives null for a position that is past the end or below
        // the 3000-pixel layout, and this line then throws.
        return items.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row's text, as a user starting to edit it. */
    ItemEditText select(int position) {
        ItemEditText text = row(position).findViewById(R.id.item_text);
        text.requestFocus();
        // Robolectric's activity reports only the focus a test sets; the platform reports the focused view.
        Shadows.shadowOf(editor).setCurrentFocus(text);
        text.performClick();
        layout();
        return text;
    }

    /** Types at the end of the row's text. */
    void type(int position, String text) {
        ItemEditText field = select(position);
        field.setSelection(field.length());
        // Inserting into the Editable, rather than calling setText, delivers the change as an edit
        // at the cursor; EditorTest shows that a "\n" in the text splits the row in two.
        field.getText().insert(field.length(), text);
        layout();
    }

    void key(ItemEditText field, int keyCode) {
        // with window focus the key events reach the text, as on a device
        controller.windowFocusChanged(true);
        // A fresh EditorInfo is enough to get the connection, and the events go through it as a
        // keyboard's would, not through the view's dispatchKeyEvent.
        InputConnection connection = field.onCreateInputConnection(new EditorInfo());
        connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // the key down takes effect before the key up arrives, as on a device
        ShadowLooper.idleMainLooper();
        connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        layout();
    }

    void click(int id) {
        editor.findViewById(id).performClick();
        layout();
    }

    void menu(int id) {
        editor.onOptionsItemSelected(new RoboMenuItem(id));
        layout();
    }

    void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        layout();
    }

    /** One press of back: with the soft keyboard up, the keyboard takes it and closes. */
    void back() {
        View focused = editor.getCurrentFocus();
        InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With the keyboard up on a row, the press goes to that row's onKeyPreIme and the keyboard
        // is hidden, so the activity never sees it; otherwise onBackPressed runs.
        if (focused instanceof ItemEditText && Shadows.shadowOf(keyboard).isSoftInputVisible()) {
            focused.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            keyboard.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        } else {
            editor.onBackPressed();
        }
        layout();
    }

    /** Presses back until the editor closes, then ends it. */
    void leave() {
        // When the first press only closed the keyboard, a second is sent. The closing pause, stop
        // and destroy run the activity's own leaving code, so a test can read the file right
        // after.
        back();
        if (!editor.isFinishing()) {
            back();
        }
        controller.pause().stop().destroy();
    }

    /** The note as the editor holds it now. */
    String text() {
        // Reads the adapter's item list rather than the file, so unsaved edits show too.
        return adapter.itemList.serialize(true);
    }

    String snackbar() {
        return snackbar(editor.getWindow().getDecorView());
    }

    private static String snackbar(View view) {
        // Depth-first from the decor view: returns the text of the first view carrying Material's
        // snackbar_text id, or null when no snackbar is showing.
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

    /** The texts a user sees in a view: its visible text views, trimmed, in order. */
    static String texts(View view) {
        // A TextView that is not VISIBLE counts as empty, and so does a view that is neither a
        // TextView nor a group. Groups join their children's non-empty texts with single spaces,
        // so children "a", a hidden "b" and "c" give "a c".
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString().trim() : "";
        }
        java.util.List<String> parts = new java.util.ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                parts.add(text);
            }
        }
        return String.join(" ", parts);
    }

    /** The texts of a list's rows, laid out tall enough to show them all. */
    static java.util.List<String> rows(RecyclerView list) {
        // A MeasureSpec of 0 is UNSPECIFIED with size 0. The layout at 1000 by 3000 then binds the
        // rows that fit, and only children attached after it are listed, one string per child in
        // child order.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** Past the first run's welcome note and the privacy prompt. */
    static void pastFirstRunAndPrompt(Context app) {
        SettingsStore.INSTANCE.setBooleanSetting(app, R.string.first_time_run_key, false);
        SettingsStore.INSTANCE.setFloatSetting(app, R.string.privacy_policy_key, MainActivity.PRIVACY_POLICY_VERSION);
    }

    /** The editor's billing manager, a private field of the activity. */
    BillingManager editorBilling() throws Exception {
        // Reflection ties this to the field name "billing"; if that field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        java.lang.reflect.Field billing = ListCreateActivity.class.getDeclaredField("billing");
        billing.setAccessible(true);
        return (BillingManager) billing.get(editor);
    }

    /** The store reports an active subscription to the manager, as after a purchase. */
    static void subscribe(BillingManager billing) throws Exception {
        // The Purchase is built from its JSON form and a signature. onPurchasesUpdated is then
        // called directly with an OK result, with no billing client connection involved, and the
        // idle runs whatever the manager posts to the main thread.
        com.android.billingclient.api.Purchase purchase = new com.android.billingclient.api.Purchase(
                "{\"productId\":\"premium_monthly\",\"purchaseState\":0,\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature");
        billing.onPurchasesUpdated(com.android.billingclient.api.BillingResult.newBuilder()
                .setResponseCode(com.android.billingclient.api.BillingClient.BillingResponseCode.OK).build(), java.util.List.of(purchase));
        ShadowLooper.idleMainLooper();
    }
}
