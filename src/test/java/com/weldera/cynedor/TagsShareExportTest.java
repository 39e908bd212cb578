/*
 * Drives the note editor through EditorDriver and checks three features end to end: the tag
 * picker, sharing as text, and PDF export. Each test writes notes, opens one, clicks a menu item,
 * then takes the activity the editor started from Robolectric's shadow and drives that screen. A
 * result is handed back to the editor by hand, and the saved note file or the written PDF is read
 * to check the outcome. ShadowPdfDocument is registered as a Robolectric shadow for every test
 * here.
 */
package com.weldera.cynedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.doc.PdfExportActivity;
import com.weldera.cynedor.filetags.FileTagsSelectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.notes.store.NoteMaps;
import app.prefs.SettingsStore;

/** The editor's note tags, sharing as org or plain text, and the PDF export with its options. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public class TagsShareExportTest {
    private EditorDriver d;

    @Before
    public void setUp() {
        d = new EditorDriver();
    }

    /**
     * Returns the text of view id in each row, top to bottom. A RecyclerView has no child views
     * until it is measured and laid out, so both run first: measure(0, 0) passes UNSPECIFIED
     * specs. Only rows laid out inside the 1000 by 3000 area are read, which is room for the few
     * rows these tests use.
     */
    private static List<String> rows(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return rows;
    }

    /**
     * Checks that the editor asked for a result with request code 4. The picker is then built from
     * the exact intent the editor sent, and made visible so its lists lay out.
     */
    private FileTagsSelectionActivity openTags(ShadowActivity.IntentForResult request) {
        assertEquals(4, request.requestCode);
        return Robolectric.buildActivity(FileTagsSelectionActivity.class, request.intent).setup().visible().get();
    }

    /**
     * Sets the text, then fires the Done editor action, which the picker handles by adding what
     * was typed.
     */
    private static void add(FileTagsSelectionActivity tags, String typed) {
        EditText field = tags.findViewById(R.id.add_new_tag);
        field.setText(typed);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void tagsAreChosenFromOtherNotesTypedOrRemovedAndWrittenIntoTheNote() {
        d.note("Other", "#+CYNEDOR_HASH: o1\n#+FILETAGS: :home:garden:\n- x\n");
        File file = d.note("T", "#+CYNEDOR_HASH: t1\n#+FILETAGS: :work:\n- item\n");
        d.app.onCreate();
        d.open("T");
        d.menu(R.id.tag_note);
        ShadowActivity.IntentForResult request = shadowOf(d.editor).getNextStartedActivityForResult();
        FileTagsSelectionActivity tags = openTags(request);
        RecyclerView choices = tags.findViewById(R.id.list_selection);
        RecyclerView chosen = tags.findViewById(R.id.list_selected);
        // Choices hold tags from both notes, the other note's home and garden before this note's
        // work. Chosen starts from the note's own FILETAGS line.
        assertEquals(List.of("home", "garden", "work"), rows(choices, R.id.selection_label));
        assertEquals(List.of("work"), rows(chosen, R.id.selection_label));

        // typed tags are split at separators; an empty one or one already chosen is not added
        add(tags, "trip, work");
        add(tags, "  ");
        // By the order checked above, index 1 of the choices is garden; picking it appends it
        // after trip.
        choices.getChildAt(1).findViewById(R.id.selection_label).performClick();
        assertEquals(List.of("work", "trip", "garden"), rows(chosen, R.id.selection_label));
        // Removes work, the first chosen row, which leaves trip and garden.
        chosen.getChildAt(0).findViewById(R.id.button_remove).performClick();
        tags.findViewById(R.id.button_ok).performClick();
        // Robolectric delivers no result between separately built activities, so the picker's
        // result code and intent are passed back by hand. request.intent lets the shadow find
        // request code 4.
        shadowOf(d.editor).receiveResult(request.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        d.leave();
        // FILETAGS becomes :trip:garden:, in chosen order, and the rewritten file has lost the
        // final newline it was written with.
        assertEquals("#+CYNEDOR_HASH: t1\n#+FILETAGS: :trip:garden:\n- item", EditorDriver.read(file));
        // The newly typed tag also reaches the shared NoteMaps.tags set.
        assertTrue(NoteMaps.tags.contains("trip"));
    }

    @Test
    public void cancellingTheTagsChangesNothing() {
        File file = d.note("T", "#+CYNEDOR_HASH: t1\n#+FILETAGS: :work:\n- item\n");
        d.open("T");
        d.menu(R.id.tag_note);
        ShadowActivity.IntentForResult request = shadowOf(d.editor).getNextStartedActivityForResult();
        FileTagsSelectionActivity tags = openTags(request);
        add(tags, "trip");
        tags.findViewById(R.id.button_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(tags).getResultCode());
        // The editor is still handed the cancelled result, so the check below covers how it treats
        // RESULT_CANCELED.
        shadowOf(d.editor).receiveResult(request.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        d.leave();
        // The content is unchanged, final newline included; a saved edit drops that newline, as
        // the test above shows.
        assertEquals("#+CYNEDOR_HASH: t1\n#+FILETAGS: :work:\n- item\n", EditorDriver.read(file));
    }

    @Test
    public void theNoteIsSharedAsOrgOrPlainText() {
        d.note("T", "#+CYNEDOR_HASH: t1\n* TODO Head\n- [X] done\nplain\n");
        d.open("T");
        d.menu(R.id.share_list_org);
        // The shadow queues the activities that were started, and getNextStartedActivity takes
        // them in order, so each menu click is read exactly once.
        Intent chooser = shadowOf(d.editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The org text is the note without its CYNEDOR_HASH line and without the final newline.
        assertEquals("* TODO Head\n- [X] done\nplain", send.getStringExtra(Intent.EXTRA_TEXT));

        d.menu(R.id.share_list_plaintext);
        send = shadowOf(d.editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("1 [TODO] Head\n    - [X] done\n    plain", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Opens the export screen from the editor's menu. */
    private PdfExportActivity openExport() {
        d.menu(R.id.share_list_pdf);
        Intent intent = shadowOf(d.editor).getNextStartedActivity();
        // The note's name, T, reaches the export screen in the ListName extra.
        assertEquals("T", intent.getStringExtra("ListName"));
        return Robolectric.buildActivity(PdfExportActivity.class, intent).setup().visible().get();
    }

    /** Exports into a file the user picks; returns each page's MediaBox. */
    private List<String> export(PdfExportActivity export) {
        export.findViewById(R.id.button_export).performClick();
        ShadowActivity.IntentForResult create = shadowOf(export).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        assertEquals("T.pdf", create.intent.getStringExtra(Intent.EXTRA_TITLE));
        File out = new File(d.app.getCacheDir(), "T.pdf");
        // Answers the document picker with a file in the app's cache, as if the user had picked
        // it. The activity writes the PDF there and finishes.
        shadowOf(export).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        assertTrue(export.isFinishing());
        List<String> pages = new ArrayList<>();
        // Reads the PDF as text and keeps each page's width and height; for example, /MediaBox [0
        // 0 612 792] gives 612 792.
        Matcher boxes = Pattern.compile("/MediaBox \\[0 0 (\\d+ \\d+)]").matcher(EditorDriver.read(out));
        while (boxes.find()) {
            pages.add(boxes.group(1));
        }
        return pages;
    }

    @Test
    public void aLongNoteIsExportedOnSeveralPages() {
        StringBuilder text = new StringBuilder("#+CYNEDOR_HASH: t1\n* TODO Head <2026-12-20 Sun>\n");
        // 80 rounds of a checkbox item and a plain line put 160 lines under the heading, which is
        // enough to spill past one page.
        for (int i = 0; i < 80; i++) {
            text.append("- [ ] item ").append(i).append("\nplain line ").append(i).append('\n');
        }
        d.note("T", text.toString());
        d.open("T");
        List<String> pages = export(openExport());
        assertTrue(pages.toString(), pages.size() > 1);
        // The set removes duplicates and keeps their order. It equals the first page's size alone
        // only if every page has the same box.
        assertEquals(List.of(pages.get(0)), List.copyOf(new java.util.LinkedHashSet<>(pages)));
    }

    @Test
    public void exportOptionsApplyOnlyWithASubscription() throws Exception {
        d.note("T", "#+CYNEDOR_HASH: t1\n* Head\n- item\n");
        // A stored page size set before the screen opens. The unpaid export below shows that it is
        // not applied.
        SettingsStore.INSTANCE.setIntSetting(d.app, R.string.export_page_size_key, 1);
        d.open("T");
        PdfExportActivity export = openExport();
        assertEquals(d.app.getString(R.string.export_premium_prompt), ((TextView) export.findViewById(R.id.export_prompt)).getText().toString());
        assertFalse(export.findViewById(R.id.button_pagesize_letter).isEnabled());
        // unpaid: the defaults (A4), whatever was stored
        assertEquals(List.of("598 842"), export(export));

        // A second export screen is opened, because the first one finished after its export.
        export = openExport();
        // Subscribing through the screen's own billing object enables the options and changes the
        // prompt.
        EditorDriver.subscribe(export.billing);
        assertEquals(d.app.getString(R.string.export_prompt), ((TextView) export.findViewById(R.id.export_prompt)).getText().toString());
        View letter = export.findViewById(R.id.button_pagesize_letter);
        assertTrue(letter.isEnabled());
        letter.performClick();
        // 612 by 792 points is US Letter, 8.5 by 11 inches at 72 points to the inch.
        assertEquals(List.of("612 792"), export(export));
    }
}
