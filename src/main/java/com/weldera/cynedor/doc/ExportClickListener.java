/*
 * Handles the cancel and export buttons of PdfExportActivity, choosing the action by the mode
 * given at construction. Mode 0 sets a canceled result and closes the activity. Mode 1 prepares
 * the export: it sets the activity's note from the list file and its exporter to a new
 * BulletStyles. It then asks the system for a new PDF document, and the activity's
 * onActivityResult writes the PDF once the user picks a place.
 */
package com.weldera.cynedor.doc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import h.a.a.export.BulletStyles;
import app.notes.store.NoteMaps;
import app.list.model.OrgDocument;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class ExportClickListener implements View.OnClickListener {
    /**
     * 0 cancels and 1 exports; any other value throws when the button is clicked.
     */
    public final int mode;

    /**
     * Cast to PdfExportActivity in both modes, so it must always be one.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                /* cancel */
                ((PdfExportActivity) target).setResult(Activity.RESULT_CANCELED);
                ((PdfExportActivity) target).finish();
                return;
            case 1:
                /* export */
                String str = ((PdfExportActivity) target).listName;
                // The note file is listName inside NoteMaps.notesDir; an unset notesDir throws
                // instead of building a note.
                if (str != null) {
                    NoteMaps noteMaps = NoteMaps.INSTANCE;

                    File notesDir = NoteMaps.notesDir;
                    if (notesDir == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("notesDir");
                        throw null;
                    }
                    final File file = new File(notesDir,
                            str);
                    ((PdfExportActivity) target).note = new OrgDocument(file, 0);
                }
                ((PdfExportActivity) target).exporter = new BulletStyles(((PdfExportActivity) target));

                // The field was just assigned, so this check only guards the field read.
                BulletStyles exportHelper1 = ((PdfExportActivity) target).exporter;
                if (exportHelper1 != null) {
                    String title = ((PdfExportActivity) target).listName + ".pdf";
                    /* Ask the user where to create the PDF file */
                    Activity context = exportHelper1.activity;
                    // Opens the system picker for a new openable PDF, suggesting listName plus
                    // .pdf; the chosen Uri comes back to the activity's onActivityResult under
                    // request code 7.
                    Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("application/pdf");
                    intent.putExtra("android.intent.extra.TITLE", title);

                    context.startActivityForResult(intent, /* CREATE_FILE */7);
                }
                break;
            default:
                throw null;
        }
    }

    public ExportClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
