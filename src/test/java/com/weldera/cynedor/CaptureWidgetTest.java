/*
 * Robolectric tests that drive the app's screens the way a user would. Capture templates are made
 * and edited through CaptureConfigureActivity and CaptureCreateActivity, and each result is passed
 * back explicitly. The templates are then checked as files in the captures directory. Captures are
 * started from the main screen's sheet, run in the editor, and checked in the note on disk.
 * Widgets are created with the shadow AppWidgetManager, and their list rows are built through the
 * RemoteViews factory.
 */
package com.weldera.cynedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.capture.CaptureConfigureActivity;
import com.weldera.cynedor.capture.CaptureCreateActivity;
import com.weldera.cynedor.main.MainActivity;
import com.weldera.cynedor.widget.MainMenuWidgetActivity;
import com.weldera.cynedor.widget.MainMenuWidgetProvider;
import com.weldera.cynedor.widget.WidgetConfigureActivity;
import com.weldera.cynedor.widget.WidgetProvider;
import com.weldera.cynedor.widget.WidgetRemoteViewsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.notes.store.NoteMaps;

/** Capture templates (made, listed, edited, deleted and run) and the two home-screen widgets. */
@RunWith(RobolectricTestRunner.class)
public class CaptureWidgetTest {
    private EditorDriver d;
    private File captures;
    private CaptureConfigureActivity configure;

    @Before
    public void setUp() {
        d = new EditorDriver();
        // getDir creates the directory when needed. Each template becomes a file in it, named
        // after the template.
        captures = d.app.getDir("captures", Context.MODE_PRIVATE);
    }

    /**
     * Picks the row whose text matches. An absent text gives index -1, for which getChildAt
     * returns null.
     */
    private static View row(RecyclerView list, String text) {
        return list.getChildAt(EditorDriver.rows(list).indexOf(text));
    }

    /**
     * Builds the configure screen once and reuses it, so later results and list checks reach the
     * same activity.
     */
    private RecyclerView templates() {
        if (configure == null) {
            configure = Robolectric.buildActivity(CaptureConfigureActivity.class).setup().visible().get();
        }
        return configure.findViewById(R.id.list_capture_items);
    }

    /** Fills the template screen started from the configure screen; a null note leaves the target empty. */
    private CaptureCreateActivity fill(ShadowActivity.IntentForResult request, String name, int type, String note, String headline) {
        // The configure screen asks for the template screen with request code 9.
        assertEquals(9, request.requestCode);
        CaptureCreateActivity create = Robolectric.buildActivity(CaptureCreateActivity.class, request.intent).setup().visible().get();
        ((EditText) create.findViewById(R.id.edittext_capturename)).setText(name);
        create.findViewById(type).performClick();
        // A headline switches to the heading target, which has its own note field, separate from
        // the file target's.
        if (headline != null) {
            create.findViewById(R.id.button_capturetarget_header).performClick();
            ((EditText) create.findViewById(R.id.edittext_capturetarget_header_notename)).setText(note);
            ((EditText) create.findViewById(R.id.edittext_capturetarget_header_headercontent)).setText(headline);
        } else if (note != null) {
            ((EditText) create.findViewById(R.id.edittext_capturetarget_file_notename)).setText(note);
        }
        return create;
    }

    private void ok(ShadowActivity.IntentForResult request, CaptureCreateActivity create) {
        create.findViewById(R.id.button_ok).performClick();
        // The create screen was built on its own, so its result code and intent are handed to the
        // configure screen here. Idling the main looper then runs pending tasks before the checks.
        shadowOf(configure).receiveResult(request.intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private void newTemplate(String name, int type, String note, String headline, String template) {
        // Makes sure the configure screen exists before its create button is used.
        templates();
        configure.findViewById(R.id.button_create).performClick();
        ShadowActivity.IntentForResult request = shadowOf(configure).getNextStartedActivityForResult();
        CaptureCreateActivity create = fill(request, name, type, note, headline);
        // A null template leaves the template field as the screen set it.
        if (template != null) {
            ((EditText) create.findViewById(R.id.edittext_capturetemplate)).setText(template);
        }
        ok(request, create);
    }

    @Test
    public void aTemplateIsWrittenOnlyWithANameAndATarget() {
        RecyclerView list = templates();
        configure.findViewById(R.id.button_create).performClick();
        ShadowActivity.IntentForResult request = shadowOf(configure).getNextStartedActivityForResult();
        CaptureCreateActivity create = fill(request, "", R.id.button_capturetype_item, "Inbox", null);
        // An empty name is refused with a toast, and the screen stays open.
        create.findViewById(R.id.button_ok).performClick();
        assertEquals(d.app.getString(R.string.incomplete_inputs), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        ((EditText) create.findViewById(R.id.edittext_capturename)).setText("Quick");
        ((EditText) create.findViewById(R.id.edittext_capturetarget_file_notename)).setText("");
        // Clearing the old toast proves that the second refusal, caused by the empty target note,
        // shows its own.
        ShadowToast.reset();
        create.findViewById(R.id.button_ok).performClick();
        assertEquals(d.app.getString(R.string.incomplete_inputs), ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.button_capturetarget_header).performClick();
        ((EditText) create.findViewById(R.id.edittext_capturetarget_header_notename)).setText("Inbox");
        ((EditText) create.findViewById(R.id.edittext_capturetarget_header_headercontent)).setText("Errands");
        create.findViewById(R.id.guide_capturetemplate).performClick();
        // The guide opens a dialog; saving still works afterwards.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ok(request, create);
        String json = EditorDriver.read(new File(captures, "Quick"));
        // The file holds JSON with the item type and a file+headline target carrying the note and
        // the headline.
        assertTrue(json, json.contains("\"type\":\"item\",\"target\":{\"type\":\"file+headline\",\"args\":[\"Inbox\",\"Errands\"]}"));
        assertEquals(List.of("Quick"), EditorDriver.rows(list));
    }

    @Test
    public void templatesAreListedRenamedAndDeleted() {
        newTemplate("Log", R.id.button_capturetype_plain, "Inbox", null, null);
        newTemplate("Quick", R.id.button_capturetype_checkitem, "Inbox", null, null);
        RecyclerView list = templates();
        assertEquals(List.of("Log", "Quick"), EditorDriver.rows(list));

        row(list, "Quick").findViewById(R.id.layout_capture_configure_item).performClick();
        ShadowActivity.IntentForResult request = shadowOf(configure).getNextStartedActivityForResult();
        // Tapping a row opens the same create screen, filled from the stored template.
        CaptureCreateActivity edit = Robolectric.buildActivity(CaptureCreateActivity.class, request.intent).setup().get();
        assertEquals("Quick", ((EditText) edit.findViewById(R.id.edittext_capturename)).getText().toString());
        ((EditText) edit.findViewById(R.id.edittext_capturename)).setText("Quicker");
        ok(request, edit);
        // Renaming replaces the file instead of adding one. The names are sorted because File.list
        // gives no order.
        assertEquals(List.of("Log", "Quicker"), List.of(sorted(captures.list())));
        assertTrue(NoteMaps.secondaryIndex.get("captures").containsKey("Quicker"));
        // The in-memory captures index follows the rename too.
        assertFalse(NoteMaps.secondaryIndex.get("captures").containsKey("Quick"));

        row(list, "Log").findViewById(R.id.button_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(new File(captures, "Log").exists());
        row(list, "Log").findViewById(R.id.button_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The file is removed only after the positive button and an idle main looper, and the row
        // leaves the list.
        assertFalse(new File(captures, "Log").exists());
        assertEquals(List.of("Quicker"), EditorDriver.rows(list));
    }

    /**
     * Sorts in place and returns the same array.
     */
    private static String[] sorted(String[] names) {
        java.util.Arrays.sort(names);
        return names;
    }

    /** Opens the capture sheet from the main screen's menu and taps the row. */
    private ShadowActivity.IntentForResult capture(String rowText) {
        EditorDriver.pastFirstRunAndPrompt(d.app);
        d.app.onCreate();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.main_capture));
        // The capture sheet is a dialog, and tapping a row must close it before the target screen
        // starts.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.list_captures);
        row(list, rowText).findViewById(R.id.layout_capture_list_item).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isShowing());
        // Each call builds a new MainActivity, so this request is the one the tap just started.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private String runInEditor(ShadowActivity.IntentForResult request) {
        d.openWith(request.intent);
        d.leave();
        return EditorDriver.read(new File(d.lists, "Inbox"));
    }

    @Test
    public void aCaptureAddsItsItemUnderTheTargetHeadlineMadeWhenMissing() {
        File inbox = d.note("Inbox", "#+CYNEDOR_HASH: i1\n* Tasks\n- old\n");
        newTemplate("Quick", R.id.button_capturetype_checkitem, "Inbox", "Errands", null);
        ShadowActivity.IntentForResult request = capture("Quick");
        // A capture opens the editor with request code 8 and the target note as ListName.
        assertEquals(8, request.requestCode);
        assertEquals("Inbox", request.intent.getStringExtra("ListName"));
        // The missing Errands heading is appended after the existing content, followed by an empty
        // unchecked item, and the hash line stays first.
        assertEquals("#+CYNEDOR_HASH: i1\n* Tasks\n- old\n* Errands\n- [ ] ", runInEditor(request));
        assertTrue(inbox.exists());
    }

    @Test
    public void aCustomTemplateIsExpanded() {
        d.note("Inbox", "#+CYNEDOR_HASH: i1\n- old\n");
        newTemplate("Log", R.id.button_capturetype_custom, "Inbox", null, "- %u %? \\%t");
        String saved = runInEditor(capture("Log"));
        // Traced: %u becomes a bracketed date with a weekday, and %? vanishes, leaving both of its
        // spaces. The escaped %t stays as literal text.
        assertTrue(saved, saved.matches("#\\+CYNEDOR_HASH: i1\n- old\n- \\[\\d{4}-\\d\\d-\\d\\d \\w{3}]  %t"));
    }

    @Test
    public void theSheetsNewNoteAndConfigureRowsOpenTheirScreens() {
        ShadowActivity.IntentForResult request = capture(d.app.getString(R.string.new_note));
        assertEquals(ListCreateActivity.class.getName(), request.intent.getComponent().getClassName());
        // The new-note row starts ListCreateActivity with no target note. The configure row uses
        // request code 9.
        assertFalse(request.intent.hasExtra("ListName"));
        request = capture(d.app.getString(R.string.captures_configure));
        assertEquals(9, request.requestCode);
        assertEquals(CaptureConfigureActivity.class.getName(), request.intent.getComponent().getClassName());
    }

    /** The list widget's row views, as its factory makes them, and each row's fill-in intent. */
    private static List<View> widgetRows(int widget, List<Intent> fillIns) {
        // Drives the widget's RemoteViewsFactory through create and load. It then builds one
        // RemoteViews per row and inflates each into a real view.
        WidgetRemoteViewsService service = Robolectric.setupService(WidgetRemoteViewsService.class);
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget));
        factory.onCreate();
        factory.onDataSetChanged();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            RemoteViews views = factory.getViewAt(i);
            rows.add(views.apply(service, new FrameLayout(service)));
            // Fill-in intents are read from RemoteViews' private action list by reflection. The
            // break keeps one intent per row, so a row without one shifts the later indexes.
            for (Object action : ReflectionHelpers.<List<?>>getField(views, "mActions")) {
                if (action.getClass().getSimpleName().equals("SetOnClickResponse")) {
                    fillIns.add(ReflectionHelpers.getField(ReflectionHelpers.getField(action, "mResponse"), "mFillIntent"));
                    break;
                }
            }
        }
        return rows;
    }

    @Test
    public void theNoteWidgetShowsThePickedNoteAndFollowsIt() {
        d.note("Groceries", "#+CYNEDOR_HASH: g1\n* TODO Shop\n- [ ] milk\n- [X] bread\n");
        d.note("Other", "#+CYNEDOR_HASH: o1\n- x\n");
        AppWidgetManager manager = AppWidgetManager.getInstance(d.app);
        int widget = shadowOf(manager).createWidget(WidgetProvider.class, R.layout.widget);
        WidgetConfigureActivity picker = Robolectric.buildActivity(WidgetConfigureActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget)).setup().visible().get();
        RecyclerView notes = picker.findViewById(R.id.widget_conf_list_notes);
        List<String> pickerRows = EditorDriver.rows(notes);
        // The picker lists both notes, and each row begins with the note's name.
        assertEquals(2, pickerRows.size());
        notes.getChildAt(pickerRows.indexOf(pickerRows.stream().filter(r -> r.startsWith("Groceries")).findFirst().get())).performClick();
        // Picking returns the widget id as the result and sets the widget's title.
        assertEquals(widget, shadowOf(picker).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals("Groceries", ((TextView) shadowOf(manager).getViewFor(widget).findViewById(R.id.widget_title)).getText().toString());

        List<Intent> fillIns = new ArrayList<>();
        List<View> rows = widgetRows(widget, fillIns);
        // Headings show a bullet and their keyword, and items show a dash. The checkbox appears as
        // an icon.
        assertEquals(List.of("• TODO Shop", "‒ milk", "‒ bread"), rows.stream().map(EditorDriver::texts).toList());
        ImageView checked = rows.get(2).findViewById(R.id.widget_item_checkbox);
        ImageView unchecked = rows.get(1).findViewById(R.id.widget_item_checkbox);
        assertEquals(R.drawable.ic_checkbox_checked, shadowOf(checked.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_checkbox_unchecked, shadowOf(unchecked.getDrawable()).getCreatedFromResId());
        assertEquals("Groceries", fillIns.get(2).getStringExtra("ListName"));
        // Each row's fill-in names the note and the row's index, here 2 for bread.
        assertEquals(2, fillIns.get(2).getIntExtra("SelectPosition", -1));

        // renamed in the editor: the widget keeps showing the note under its new name
        d.open("Groceries");
        ((EditText) d.editor.findViewById(R.id.action_bar_title)).setText("Food");
        d.leave();
        assertEquals("Food", ((TextView) shadowOf(manager).getViewFor(widget).findViewById(R.id.widget_title)).getText().toString());
        assertEquals(3, widgetRows(widget, new ArrayList<>()).size());

        d.open("Food");
        d.menu(R.id.delete_list);
        d.confirm(DialogInterface.BUTTON_POSITIVE);
        // Deleting the note leaves the widget with no rows.
        assertTrue(widgetRows(widget, new ArrayList<>()).isEmpty());
    }

    @Test
    public void theMenuWidgetOpensTheCaptureSheetAndTheApp() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(d.app);
        int widget = shadowOf(manager).createWidget(MainMenuWidgetProvider.class, R.layout.widget_mainmenu);
        View view = shadowOf(manager).getViewFor(widget);
        view.findViewById(R.id.widget_button_menu).performClick();
        // The widget's buttons start activities through the application, so the started intent is
        // read from the application's shadow.
        Intent menu = shadowOf(d.app).getNextStartedActivity();
        assertEquals(MainMenuWidgetActivity.class.getName(), menu.getComponent().getClassName());
        // Creating the host shows the capture sheet at once.
        MainMenuWidgetActivity host = Robolectric.buildActivity(MainMenuWidgetActivity.class, menu).setup().get();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet.findViewById(R.id.list_captures));
        sheet.dismiss();
        ShadowLooper.idleMainLooper();
        // Dismissing the sheet also finishes the host, so no empty screen stays behind.
        assertTrue(host.isFinishing());

        view.findViewById(R.id.widget_button_app).performClick();
        // The app button opens the main screen directly.
        assertEquals(MainActivity.class.getName(), shadowOf(d.app).getNextStartedActivity().getComponent().getClassName());
    }
}
