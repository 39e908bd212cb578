/*
 * Robolectric tests drive MainActivity through its note list, overview tab, dialogs and options
 * menu. They check what each action changes in the files in the app's private lists directory, in
 * SettingsStore values and in the NoteMaps indexes. setUp resets shared state before every test.
 * Each test then writes its notes with note() and sets the first-run and privacy state, and only
 * then calls startMain, so the activity loads what is already on disk. The helpers lay out the
 * RecyclerView before reading rows and idle the main looper after each click so posted work runs.
 * Where results arrive asynchronously, the tests poll with short sleeps.
 */
package com.weldera.cynedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.weldera.cynedor.main.MainActivity;
import com.weldera.cynedor.settings.view.AppPreferencesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.editor.callbacks.ItemListAdapter;
import app.list.ui.files.ListRegistry;
import app.notes.store.NoteMaps;
import app.prefs.SettingsStore;
import keystore.AndroidKeyStoreStandIn;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/** The main screen's actions: the note context menu, refresh, first run, the privacy prompt, the overview and the menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenActionsTest {
    // Positions in menu_notelisting_context.
    private static final int PIN = 0;
    private static final int VIEW_MODE = 1;
    private static final int DUPLICATE = 2;
    private static final int DELETE = 3;

    /**
     * The application object is read again in every setUp, and startMain reruns its onCreate so it
     * sees the notes and settings each test wrote.
     */
    private TheApplication app;
    /**
     * Notes written here appear as rows once the activity starts or refreshes, because the
     * activity lists this same directory.
     */
    private File lists;
    /**
     * Each startMain call replaces this field, so tests that start twice always check the newest
     * instance.
     */
    private MainActivity activity;
    /**
     * This is the current activity's note list; titles and contextMenu read its laid-out children.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        // Installed before every test, ahead of any app.onCreate call made by startMain.
        AndroidKeyStoreStandIn.install();
        app = (TheApplication) RuntimeEnvironment.getApplication();
        lists = app.getDir("lists", Context.MODE_PRIVATE);
        // tagFilters is static, so it is reset here; otherwise a filter left by one test would
        // narrow the next activity's list.
        MainActivity.tagFilters = new ArrayList<>();
    }

    /**
     * The text is written as UTF-8 to a file named after the title. The hash line that callers
     * include becomes the note's CYNEDOR_HASH property, which the delete and duplicate tests read
     * back.
     */
    private File note(String name, String text) {
        File file = new File(lists, name);
        FilesKt.writeText(file, text, Charsets.UTF_8);
        return file;
    }

    private void startMain() {
        // After onCreate, the activity goes through its full create, start and resume setup.
        app.onCreate();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work the activity posted during setup, such as filling the list, before
        // any row is read.
        ShadowLooper.idleMainLooper();
        list = activity.findViewById(R.id.list_notes);
    }

    private List<String> titles() {
        // Measuring and laying out in a fixed 1000 by 2000 pixel box makes the RecyclerView bind
        // its child views; without this, getChildCount can be zero. Only rows that fit in the box
        // are returned, so each test keeps to a few notes.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.file_item)).getText().toString());
        }
        return titles;
    }

    /** Long-presses the note's row and taps the context menu's item at that position. */
    private void contextMenu(String title, int position) {
        // If the title is not shown, indexOf gives -1, getChildAt returns null, and the long click
        // throws.
        list.getChildAt(titles().indexOf(title)).performLongClick();
        ShadowLooper.idleMainLooper();
        // The long click shows an AlertDialog of the context menu's items, and clickOnItem picks
        // one by position, matching the constants above.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(position);
        ShadowLooper.idleMainLooper();
    }

    private static void press(Dialog dialog, int button) {
        // Framework and androidx AlertDialogs share no type, so the cast is chosen at runtime; a
        // dialog of any other type throws ClassCastException.
        View view = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(button);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean ownerWritable(File file) throws Exception {
        // The POSIX owner-write bit is how these tests tell whether a note was left read-only.
        return Files.getPosixFilePermissions(file.toPath()).contains(PosixFilePermission.OWNER_WRITE);
    }

    private static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // SwipeRefreshLayout offers no public call that fires its listener, so the private field
        // is read to call onRefresh as a pull gesture would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) shows the spinner but does not call the listener, which is why
        // onRefresh is invoked directly afterwards.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static void waitForOverview(RecyclerView overview, int count) throws Exception {
        // Polls for up to 100 rounds of 20 ms, about two seconds, idling the looper each round so
        // that results delivered later get posted; if the count never arrives, the final assert
        // reports it.
        for (int i = 0; i < 100 && overview.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, overview.getAdapter().getItemCount());
    }

    @Test
    public void pinningPutsANoteOnTopAndItStillOpensWritable() throws Exception {
        EditorDriver.pastFirstRunAndPrompt(app);
        // Apples has the later modification time, so while nothing is pinned it is listed first.
        note("Apples", "#+CYNEDOR_HASH: h1\n* a\n").setLastModified(2_000_000);
        note("Bread", "#+CYNEDOR_HASH: h2\n* b\n").setLastModified(1_000_000);
        startMain();
        assertEquals(List.of("Apples", "Bread"), titles());

        contextMenu("Bread", PIN);
        assertEquals(Set.of("Bread"), SettingsStore.getPinnedNotes(app));
        assertEquals(List.of("Bread", "Apples"), titles());

        // a pinned note is only on top: it opens for editing
        list.getChildAt(0).performClick();
        // The intent carries NoteIsPinned, and the file's write bit shows that pinning does not
        // make the note read-only.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertTrue(opened.getBooleanExtra("NoteIsPinned", false));
        assertTrue(ownerWritable(new File(lists, "Bread")));

        // A second PIN tap toggles the pin off and brings back modification-time order.
        contextMenu("Bread", PIN);
        assertTrue(SettingsStore.getPinnedNotes(app).isEmpty());
        assertEquals(List.of("Apples", "Bread"), titles());
    }

    @Test
    public void viewModeOpensTheNoteReadOnly() throws Exception {
        EditorDriver.pastFirstRunAndPrompt(app);
        File apples = note("Apples", "#+CYNEDOR_HASH: h1\n* a\n");
        startMain();
        contextMenu("Apples", VIEW_MODE);
        // idleFor lets main-looper tasks delayed by up to 50 ms run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListCreateActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Apples", opened.getStringExtra("ListName"));
        // View mode clears the owner-write bit on the file itself.
        assertFalse(ownerWritable(apples));

        // an ordinary tap afterwards opens it as it is, with view mode over
        apples.setWritable(true);
        list.getChildAt(0).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ownerWritable(apples));
    }

    @Test
    public void duplicateWritesACopyWithAFreshHashAndAsksBeforeOverwriting() throws Exception {
        EditorDriver.pastFirstRunAndPrompt(app);
        note("Bread", "#+CYNEDOR_HASH: h2\n* TODO bake\n");
        startMain();
        contextMenu("Bread", DUPLICATE);
        // A copy is named by appending " (copy)" to the title, so Bread gives "Bread (copy)".
        File copy = new File(lists, "Bread (copy)");
        String first = FilesKt.readText(copy, Charsets.UTF_8);
        assertTrue(first, first.contains("* TODO bake"));
        // The copy gets a new CYNEDOR_HASH rather than the source's h2, and NoteMaps' entry for
        // the copy holds that same new hash.
        String hash = NoteMaps.parseNote(copy).getProperty("CYNEDOR_HASH");
        assertNotNull(hash);
        assertNotEquals("h2", hash);
        assertEquals(hash, NoteMaps.getLists().get("Bread (copy)").hash);
        assertTrue(titles().contains("Bread (copy)"));

        // the copy's name exists now: a confirm; cancel leaves the copy as it was
        contextMenu("Bread", DUPLICATE);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.confirm_duplicate, "Bread (copy)"), shadowOf(confirm).getMessage().toString());
        press(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(first, FilesKt.readText(copy, Charsets.UTF_8));

        // Confirming overwrites the existing copy, which gets yet another fresh hash.
        contextMenu("Bread", DUPLICATE);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertNotEquals(hash, NoteMaps.parseNote(copy).getProperty("CYNEDOR_HASH"));
    }

    @Test
    public void deleteAfterItsConfirmRemovesTheFileIndexPinAndSyncExclusion() throws Exception {
        EditorDriver.pastFirstRunAndPrompt(app);
        File doomed = note("Doomed", "#+CYNEDOR_HASH: d1\n* TODO gone\n");
        note("Kept", "#+CYNEDOR_HASH: k1\n* TODO stays\n");
        SettingsStore.setPinnedNote(app, "Doomed", true);
        // Excluded notes are stored by hash, not by title, so deleting Doomed must drop d1 and
        // leave k1.
        SettingsStore.setExcludedNotes(app, new HashSet<>(List.of("d1", "k1")));
        startMain();

        contextMenu("Doomed", DELETE);
        // The negative button cancels, so the file and its row both stay.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(doomed.exists());
        assertEquals(List.of("Doomed", "Kept"), titles());

        contextMenu("Doomed", DELETE);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(doomed.exists());
        assertEquals(List.of("Kept"), titles());
        assertNull(NoteMaps.getLists().get("Doomed"));
        // The primary index for lists is keyed by hash, so Doomed's entry is looked up as d1.
        assertNull(NoteMaps.primaryIndex.get("lists").get("d1"));
        assertFalse(SettingsStore.getPinnedNotes(app).contains("Doomed"));
        assertEquals(Set.of("k1"), SettingsStore.getExcludedNotes(app));
        // the overview follows too
        for (int i = 0; i < 100 && ListRegistry.entries.size() != 1; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Kept", ListRegistry.entries.get(0).title);
    }

    @Test
    public void pullToRefreshAndTheEditorsResultReloadTheLists() throws Exception {
        EditorDriver.pastFirstRunAndPrompt(app);
        note("Apples", "#+CYNEDOR_HASH: h1\n* TODO a\n");
        startMain();

        // coming back from the editor (request 1) shows a note made meanwhile
        list.getChildAt(0).performClick();
        // peek leaves the recorded start in place, so it can be read twice: once for the intent
        // and once for request code 1.
        Intent editor = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(1, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        // Cheese is written while the editor is open, so only a reload on the editor's result can
        // list it.
        note("Cheese", "#+CYNEDOR_HASH: h3\n* TODO c\n");
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();
        assertTrue(titles().contains("Cheese"));

        // Deleting the file directly shows that pull-to-refresh reads the directory again.
        new File(lists, "Cheese").delete();
        SwipeRefreshLayout notesSwipe = activity.findViewById(R.id.list_notes_swipe);
        pullToRefresh(notesSwipe);
        assertEquals(List.of("Apples"), titles());
        // Advancing the clock by a second lets the delayed spinner stop run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(notesSwipe.isRefreshing());

        ((BottomNavigationView) activity.findViewById(R.id.main_navigation)).setSelectedItemId(R.id.main_overview);
        RecyclerView overview = activity.findViewById(R.id.list_overview);
        assertEquals(2, overview.getAdapter().getItemCount());
        SwipeRefreshLayout overviewSwipe = activity.findViewById(R.id.list_overview_swipe);
        pullToRefresh(overviewSwipe);
        waitForOverview(overview, 1);
        // the spinner stops a second after the overview's listener has run on the main thread
        for (int i = 0; i < 100 && overviewSwipe.isRefreshing(); i++) {
            Thread.sleep(20);
            // Each round sleeps and then advances the clock 200 ms, so the one-second stop is
            // reached once the listener has posted it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertFalse(overviewSwipe.isRefreshing());
    }

    @Test
    public void theOverviewAsStartScreenIsLoadedAtStart() throws Exception {
        EditorDriver.pastFirstRunAndPrompt(app);
        SettingsStore.INSTANCE.setStringSetting(app, R.string.startscreen_key, "overview");
        note("Apples", "#+CYNEDOR_HASH: h1\n* TODO a\n* TODO b\n");
        note("Pears", "#+CYNEDOR_HASH: h2\n* TODO c\n");
        startMain();
        waitForOverview(activity.findViewById(R.id.list_overview), 3);
    }

    @Test
    public void firstRunWritesTheReadOnlyWelcomeNoteOnce() throws Exception {
        // Only the privacy version is stored, so the first-run flag is still unset; its default of
        // true triggers the welcome note and keeps the privacy prompt away.
        SettingsStore.INSTANCE.setFloatSetting(app, R.string.privacy_policy_key, MainActivity.PRIVACY_POLICY_VERSION);
        startMain();
        File welcome = new File(lists, "Welcome to Cynedor!");
        assertEquals(List.of("Welcome to Cynedor!"), titles());
        assertTrue(FilesKt.readText(welcome, Charsets.UTF_8).startsWith("#+TITLE: Welcome to Cynedor!\n"));
        assertFalse(ownerWritable(welcome));
        // The flag is cleared once the welcome note is written, which is why the second start
        // below does not write it again.
        assertFalse(SettingsStore.getBooleanSetting(app, R.string.first_time_run_key, true));

        // a later start leaves a deleted welcome note deleted
        welcome.delete();
        startMain();
        assertTrue(titles().isEmpty());
    }

    @Test
    public void privacyPromptShowsUntilAcceptedAndOpensThePolicy() {
        // First run is marked done but no privacy version is stored, so the prompt shows.
        SettingsStore.INSTANCE.setBooleanSetting(app, R.string.first_time_run_key, false);
        startMain();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // MainActivity keeps the shown prompt in its static pendingDialog.
        assertEquals(prompt, MainActivity.pendingDialog);

        // The neutral button opens the policy through a chooser wrapping an ACTION_VIEW intent,
        // without accepting.
        press(prompt, DialogInterface.BUTTON_NEUTRAL);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().endsWith("privacy-policy"));

        // not accepted yet: it shows again at the next start
        startMain();
        Dialog again = ShadowDialog.getLatestDialog();
        // A new activity shows a new dialog instance.
        assertNotEquals(prompt, again);
        press(again, DialogInterface.BUTTON_POSITIVE);
        assertFalse(again.isShowing());
        // Accepting stores PRIVACY_POLICY_VERSION as a float, which is compared here with zero
        // tolerance.
        assertEquals(MainActivity.PRIVACY_POLICY_VERSION,
                SettingsStore.INSTANCE.getFloatSetting(app, R.string.privacy_policy_key, 0f), 0f);

        startMain();
        // Once accepted, no new dialog appears, so the latest dialog is still the accepted one.
        assertEquals(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappingAnOverviewEntryOpensTheEditorAtThatItem() throws Exception {
        EditorDriver.pastFirstRunAndPrompt(app);
        note("Plans", "#+CYNEDOR_HASH: p1\n* TODO first\n- [ ] step\n* TODO second\n");
        startMain();
        ((BottomNavigationView) activity.findViewById(R.id.main_navigation)).setSelectedItemId(R.id.main_overview);
        RecyclerView overview = activity.findViewById(R.id.list_overview);
        waitForOverview(overview, 2);
        overview.measure(0, 0);
        overview.layout(0, 0, 1000, 2000);
        // a tap before the list has laid out its new data opens nothing
        overview.getAdapter().notifyDataSetChanged();
        overview.getChildAt(0).findViewById(R.id.layout_overview_item).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        overview.measure(0, 0);
        overview.layout(0, 0, 1000, 2000);
        // The rows have no fixed order, so the row whose header reads second is found; otherwise
        // it is row 1.
        int second = ((TextView) overview.getChildAt(0).findViewById(R.id.header)).getText().toString().equals("second") ? 0 : 1;
        overview.getChildAt(second).findViewById(R.id.layout_overview_item).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("Plans", opened.getStringExtra("ListName"));
        // SelectPosition 2 is second's place in the note, after first and step.
        assertEquals(2, opened.getIntExtra("SelectPosition", -1));
        // The intent is handed to a real editor so the test can check that position 2 is selected
        // and that its node's text is second.
        ListCreateActivity editor = Robolectric.buildActivity(ListCreateActivity.class, opened).setup().get();
        RecyclerView items = editor.findViewById(R.id.list_items);
        items.measure(0, 0);
        items.layout(0, 0, 1000, 2000);
        ShadowLooper.idleMainLooper();
        ItemListAdapter adapter = (ItemListAdapter) items.getAdapter();
        assertEquals(2, adapter.selectedPosition);
        assertEquals("second", adapter.itemList.nodeAt(2).getBuffer().toString());
    }

    @Test
    public void theMenuOpensEachOfItsScreens() {
        EditorDriver.pastFirstRunAndPrompt(app);
        startMain();
        // Capture and subscription show bottom sheets on this screen, while sync and settings
        // start activities.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.main_capture));
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.capture.CaptureBottomSheet);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.main_subscription));
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.billing.sheet.PurchaseSheet);
        assertTrue(((BottomSheetDialog) ShadowDialog.getLatestDialog()).isShowing());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.main_sync));
        org.robolectric.shadows.ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // Sync starts SignInActivity for a result with request code 3, and the built sign-in
        // screen shows its Google button.
        assertEquals(3, signIn.requestCode);
        assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
        SignInActivity account = Robolectric.buildActivity(SignInActivity.class, signIn.intent).setup().get();
        assertEquals(View.VISIBLE, account.findViewById(R.id.button_signin_google).getVisibility());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.main_settings));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppPreferencesActivity.class.getName(), settings.getComponent().getClassName());
        // Building the settings activity from its intent checks that it inflates its fragment
        // container.
        AppPreferencesActivity prefs = Robolectric.buildActivity(AppPreferencesActivity.class, settings).setup().get();
        assertNotNull(prefs.findViewById(R.id.settings_fragment));
    }
}
