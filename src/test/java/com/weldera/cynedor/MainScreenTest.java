/*
 * Robolectric tests of the main screen and of the application start that feeds it. Each test
 * writes note files into the app's private lists folder with chosen modification times. It then
 * runs the application's onCreate, which indexes those files into the static NoteMaps tables, and
 * builds MainActivity, whose list, search box, tag filters and overview read from those tables.
 * setUp has to run before any file is written, because it installs the AndroidKeyStoreStandIn and
 * moves the settings past the first run.
 */
package com.weldera.cynedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.weldera.cynedor.capture.CaptureTargetType;
import com.weldera.cynedor.capture.CaptureTemplate;
import com.weldera.cynedor.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.capture.CaptureUtilsKt;
import app.list.model.TodoItem;
import app.list.ui.files.ListRegistry;
import app.network.ConnectivityCallback;
import app.notes.store.NoteMaps;
import app.prefs.SettingsStore;
import keystore.AndroidKeyStoreStandIn;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private TheApplication app;
    private File lists;

    @Before
    public void setUp() {
        AndroidKeyStoreStandIn.install();
        app = (TheApplication) RuntimeEnvironment.getApplication();
        // getDir creates the folder if it is missing and gives it the platform's app_ prefix,
        // which is why the startup test expects the notes folder to be named app_lists.
        lists = app.getDir("lists", Context.MODE_PRIVATE);
        // past the first run's welcome note and the privacy prompt (MainScreenActionsTest has those)
        EditorDriver.pastFirstRunAndPrompt(app);
    }

    /**
     * Sets the last-modified time explicitly, so the newest-first order in the list tests depends
     * on these numbers and not on the order or speed of the writes.
     */
    private File note(String name, String text, long modified) {
        File file = new File(lists, name);
        FilesKt.writeText(file, text, Charsets.UTF_8);
        file.setLastModified(modified);
        return file;
    }

    private MainActivity startMain() {
        // Runs the application's onCreate again after the test has written its files, so the
        // indexes it builds include them before the activity reads them; the idle afterwards lets
        // posted work finish.
        app.onCreate();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Reads only the children the RecyclerView has attached, in on-screen order, so a test must
     * idle and lay out the list first, or rows off screen or not yet bound are missed.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.file_item)).getText().toString());
        }
        return titles;
    }

    /**
     * Walks the view tree depth first and collects the text of visible TextViews only; a hidden
     * TextView is skipped, but its children are still visited if it is a ViewGroup.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void startupIndexesNotesAndCapturesAndRestoresState() {
        // Groceries carries both a hash line and file tags, so it should appear in the primary
        // index under abc123, in the secondary index under its name, and in the tag set; Scratch
        // has no hash line.
        note("Groceries", "#+FILETAGS: :home:errands:\n#+CYNEDOR_HASH: abc123\n* TODO shop\n", 1000);
        note("Scratch", "no hash here\n", 1000);
        File capture = new File(app.getDir("captures", Context.MODE_PRIVATE), "Inbox");
        // A capture template saved as JSON with no hash, targeting the Groceries note; the
        // assertions below expect startup to give it a hash.
        FilesKt.writeText(capture, new CaptureTemplate(null, "item",
                new CaptureTargetType("file", Collections.singletonList("Groceries")), "", 0).toJson(), Charsets.UTF_8);
        // The sync state is read from the data directory at startup, so the begin value 5 written
        // here should reach CaptureUtilsKt.syncState.
        FilesKt.writeText(new File(app.getApplicationInfo().dataDir, "syncstate"), "{\"begin\":\"5\",\"end\":\"5\"}", Charsets.UTF_8);
        // Index 2 of the theme values has to be the one that onCreate turns into MODE_NIGHT_YES,
        // as asserted below.
        String dark = app.getResources().getStringArray(R.array.theme_values)[2];
        SettingsStore.INSTANCE.setStringSetting(app, R.string.theme_key, dark);

        // Everything asserted below happens inside this one onCreate call: folder setup, indexing,
        // hash assignment, restoring the sync state, the theme, and registering the network
        // callback.
        app.onCreate();

        assertEquals("app_lists", NoteMaps.notesDir.getName());
        assertTrue(NoteMaps.capturesDir.isDirectory());
        assertEquals("Groceries", NoteMaps.primaryIndex.get("lists").get("abc123").name);
        assertTrue(NoteMaps.secondaryIndex.get("lists").containsKey("Groceries"));
        assertTrue(NoteMaps.tags.containsAll(List.of("home", "errands")));
        // a capture without a hash gets one, written back into its file, and is indexed under it
        String hash = NoteMaps.secondaryIndex.get("captures").get("Inbox").hash;
        assertNotNull(hash);
        assertTrue(FilesKt.readText(capture, Charsets.UTF_8).contains(hash));
        assertEquals("Inbox", NoteMaps.primaryIndex.get("captures").get(hash).name);

        assertEquals("5", CaptureUtilsKt.syncState.begin);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().stream().anyMatch(c -> c instanceof ConnectivityCallback));
    }

    @Test
    public void notesListShowsPinnedNotesFirstThenTheChosenOrder() {
        note("Apples", "#+CYNEDOR_HASH: h1\n* a\n", 3_000_000);
        note("Bread", "#+CYNEDOR_HASH: h2\n* b\n", 1_000_000);
        note("Cheese", "#+CYNEDOR_HASH: h3\n* c\n", 2_000_000);
        SettingsStore.setPinnedNote(app, "Bread", true);
        // Default newest-first order: Apples (3,000,000) and then Cheese (2,000,000), with Bread
        // (1,000,000, the oldest) moved to the top because it is pinned.
        MainActivity activity = startMain();
        RecyclerView list = activity.findViewById(R.id.list_notes);
        // newest first by default
        assertEquals(List.of("Bread", "Apples", "Cheese"), titles(list));

        // by name, Z to A
        SettingsStore.INSTANCE.setIntSetting(app, R.string.list_sort_key, 0);
        // Changing the setting alone does not reorder anything; refreshNotes rereads it. The
        // measure and layout below make the RecyclerView rebind its children, so titles sees the
        // new order.
        activity.refreshNotes();
        ShadowLooper.idleMainLooper();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Pinned Bread still comes first; the sort applies only to the notes that are not pinned.
        assertEquals(List.of("Bread", "Cheese", "Apples"), titles(list));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void searchAndTagFilterNarrowTheListAndTheOverview() throws Exception {
        note("Work plan", "#+FILETAGS: :work:\n#+CYNEDOR_HASH: w1\n* TODO report\n", 1000);
        note("Home plan", "#+FILETAGS: :home:\n#+CYNEDOR_HASH: h1\n* TODO paint\n* DONE sweep\n", 2000);
        note("Loose", "* TODO call\n", 3000);
        MainActivity activity = startMain();
        // Loose (3000) is newest and has no hash line, so it is row 0 and shows the sync-off mark;
        // Home plan (2000) has a hash and is row 1.
        RecyclerView list = activity.findViewById(R.id.list_notes);
        // a note outside the sync index shows the sync-off mark
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.syncoff_indicator).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.syncoff_indicator).getVisibility());

        ((TextView) activity.findViewById(R.id.search_notes)).setText("PLAN");
        // The search box filters as its text changes; idling delivers the refreshed list. The
        // match ignores case, since PLAN finds both plan notes.
        ShadowLooper.idleMainLooper();
        // Both notes match the search and keep the newest-first order: Home plan (2000) before
        // Work plan (1000).
        assertEquals(List.of("Home plan", "Work plan"), titles(list));
        // tagFilters is static and read on refresh; a leading minus excludes notes carrying that
        // tag, so Home plan drops out.
        MainActivity.tagFilters = List.of("-home");
        activity.refreshNotes();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Work plan"), titles(list));

        // the overview lists the TODO headings of the notes that pass the same filters
        MainActivity.tagFilters = new ArrayList<>();
        ((TextView) activity.findViewById(R.id.search_notes)).setText("");
        ((BottomNavigationView) activity.findViewById(R.id.main_navigation))
                .setSelectedItemId(R.id.main_overview);
        // The overview adapter fills after the navigation switch, possibly later, so the loop
        // below waits for it.
        RecyclerView overview = activity.findViewById(R.id.list_overview);
        // Polls at most 100 times at 20 ms, about two seconds, idling the main looper each time so
        // posted results reach the adapter, and stops once three rows exist.
        for (int i = 0; i < 100 && (overview.getAdapter().getItemCount() < 3); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        List<String> headings = new ArrayList<>();
        // ListRegistry.entries holds the overview's items; each pairs a note title with one
        // heading whose buffer is the heading text.
        for (TodoItem item : ListRegistry.entries) {
            headings.add(item.title + ": " + item.item.getBuffer());
        }
        Collections.sort(headings);
        assertEquals(List.of("Home plan: paint", "Loose: call", "Work plan: report"), headings);
        assertEquals(3, overview.getAdapter().getItemCount());
    }

    @Test
    public void emptyNotesFolderShowsTheEmptyText() {
        // No note files are written, so the list is empty and the empty view must be visible with
        // the notes_empty text.
        MainActivity activity = startMain();
        TextView empty = activity.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(app.getString(R.string.notes_empty), empty.getText().toString());
    }

    @Test
    public void tappingANoteOpensItInTheEditor() {
        note("Groceries", "#+CYNEDOR_HASH: abc123\n* TODO Weekly shop\n- [ ] milk\n- [X] bread\nplain line\n", 1000);
        MainActivity activity = startMain();
        RecyclerView list = activity.findViewById(R.id.list_notes);
        // A tap starts ListCreateActivity rather than opening anything in place, so the started
        // intent is taken from the shadow and checked for the note name.
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListCreateActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Groceries", opened.getStringExtra("ListName"));

        // The editor is built from the very intent the list sent, which proves the ListName extra
        // is enough for it to load the note.
        ListCreateActivity editor = Robolectric.buildActivity(ListCreateActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        List<String> shown = new ArrayList<>();
        texts(editor.findViewById(R.id.list_items), shown);
        assertTrue(shown.toString(), shown.containsAll(List.of("Weekly shop", "milk", "bread", "plain line")));
    }
}
