/*
 * Handles every button and radio-button click on the capture editing screen. Each control gets its
 * own listener instance, and the numeric ID chosen when the activity attaches it picks the
 * behaviour. The capture-type buttons show or hide the template group, the target buttons swap
 * which note-name and header fields are visible and enabled, and the guide button opens a help
 * dialog. The OK path validates the form, builds a CaptureTargetType and CaptureTemplate from the
 * inputs, attaches a hash, and returns the name and JSON through the activity's shared
 * resultIntent before finishing. Every branch reaches the activity's views through its
 * findCachedViewById cache.
 */
package com.weldera.cynedor.capture;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;

import com.weldera.cynedor.R;

import app.capture.CancelDialogListener;
import app.capture.CaptureUtilsKt;
import app.capture.DialogDismissListener;
import app.capture.DismissClickListener;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * A class for the click listeners of the buttons in {@link CaptureCreateActivity}.
 *
 * As a listener is numbered, a switch on the listener ID in {@link #onClick(View)} decides which
 * button's action is triggered.
 */
public final class ButtonClickListener implements View.OnClickListener {
    /** The ID of this listener, telling which button's action runs. */
    public final int listenerID;
    /** The activity this button listener is contained in. */
    public final Object captureCreateActivity;

    @Override
    public final void onClick(View view) {
        // Any throwable from a branch is rethrown unchanged through sneakyThrow, because onClick
        // cannot declare checked exceptions. This includes the checked IOException that
        // File.createTempFile can raise on the OK path.
        try {
            // The stored object is cast to CaptureCreateActivity on each use, so a listener built
            // with any other object fails with a ClassCastException, and only when it is clicked.
            switch (listenerID) {
                /* Button listener for the [button_capturetype_plain] button */
                case 0:
                    CaptureCreateActivity.hideTemplateGroup((CaptureCreateActivity) captureCreateActivity);
                    return;
                /* Button listener for the [guide_capturetemplate] button */
                case 1:
                    {
                        CaptureCreateActivity activity = (CaptureCreateActivity) captureCreateActivity;
                        // The dialog is built on the activity and shows the template guide text
                        // with a single close button, while cancel and dismiss go to shared
                        // singleton listeners.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        CharSequence guide = ((CaptureCreateActivity) captureCreateActivity)
                                .getText(R.string.capture_template_guide);
                        builder.setMessage(guide);
                        builder.setPositiveButton(R.string.close, DismissClickListener.INSTANCE);
                        CancelDialogListener cancelListener = CancelDialogListener.INSTANCE;
                        builder.setOnCancelListener(cancelListener);
                        builder.setOnDismissListener(DialogDismissListener.INSTANCE);
                        builder.show();
                        return;
                    }
                /* Button listener for the [button_cancel] button */
                case 2:
                    ((CaptureCreateActivity) captureCreateActivity).finish();
                    // Finishing here leaves the result the activity set at start-up,
                    // RESULT_CANCELED, so the caller receives no capture data.
                    return;
                /* Button listener for the [button_ok] button */
                case 3:
                    {
                        CaptureCreateActivity activity = (CaptureCreateActivity) captureCreateActivity;
                        EditText nameText = (EditText) activity.findCachedViewById(R.id.edittext_capturename);
                        CharSequence name = nameText.getText();
                        // Validity starts from whether the capture name is non-empty and
                        // afterwards can only turn false. Every check below therefore runs, and
                        // any single failure blocks saving.
                        boolean isValid = name.length() != 0;
                        RadioGroup typeGroup = (RadioGroup) activity.findCachedViewById(R.id.radio_capturetype);
                        // getCheckedRadioButtonId returns -1 when no button in the group is
                        // checked.
                        if (typeGroup.getCheckedRadioButtonId() == -1) {
                            isValid = false;
                        }
                        RadioGroup targetGroup = (RadioGroup) activity.findCachedViewById(R.id.radio_capturetarget);
                        if (targetGroup.getCheckedRadioButtonId() == -1) {
                            isValid = false;
                        }
                        RadioGroup targetGroup1 = (RadioGroup) activity.findCachedViewById(R.id.radio_capturetarget);
                        // Only the selected target's fields are checked: the file target needs a
                        // note name, and the header target needs both a note name and header
                        // content. With no target checked neither branch applies, but isValid is
                        // already false from the check above.
                        switch (targetGroup1.getCheckedRadioButtonId()) {
                            case R.id.button_capturetarget_file:
                                {
                                    EditText fileNoteName = (EditText) activity
                                            .findCachedViewById(R.id.edittext_capturetarget_file_notename);
                                    CharSequence fileNote = fileNoteName.getText();
                                    if (fileNote.length() == 0) {
                                        isValid = false;
                                    }
                                    break;
                                }
                            case R.id.button_capturetarget_header:
                                {
                                    EditText headerNoteName = (EditText) activity
                                            .findCachedViewById(R.id.edittext_capturetarget_header_notename);
                                    CharSequence headerNote = headerNoteName.getText();
                                    if (headerNote.length() == 0) {
                                        isValid = false;
                                    }
                                    EditText headerContent = (EditText) activity
                                            .findCachedViewById(R.id.edittext_capturetarget_header_headercontent);
                                    CharSequence content = headerContent.getText();
                                    if (content.length() == 0) {
                                        isValid = false;
                                    }
                                    break;
                                }
                            default:
                                break;
                        }

                        CaptureCreateActivity activity1 = (CaptureCreateActivity) captureCreateActivity;
                        if (!isValid) {
                            Toast.makeText(activity1, activity1.getString(R.string.incomplete_inputs),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            EditText captureNameText = (EditText) activity1.findCachedViewById(R.id.edittext_capturename);
                            @SuppressWarnings("unused")
                            String captureName = captureNameText.getText().toString();
                            String captureTemplate;
                            // Only the custom type carries template text. Every other type stores
                            // an empty template, even if the hidden template field still holds
                            // text.
                            if (Intrinsics.areEqual(CaptureCreateActivity.getCaptureType(
                                    (CaptureCreateActivity) captureCreateActivity), "custom")) {
                                EditText templateText = (EditText) ((CaptureCreateActivity) captureCreateActivity)
                                        .findCachedViewById(R.id.edittext_capturetemplate);
                                captureTemplate = templateText.getText().toString();
                            } else {
                                captureTemplate = "";
                            }
                            String captureType = CaptureCreateActivity.getCaptureType(
                                    (CaptureCreateActivity) captureCreateActivity);
                            RadioGroup targetGroup2 = (RadioGroup) ((CaptureCreateActivity) captureCreateActivity)
                                    .findCachedViewById(R.id.radio_capturetarget);
                            // Any checked target other than the header button maps to "file", and
                            // the header button maps to "file+headline". These are the same
                            // strings that selectCaptureTarget and fillTargetFields read back when
                            // editing.
                            String captureTargetType =
                                    targetGroup2.getCheckedRadioButtonId() != R.id.button_capturetarget_header
                                            ? "file"
                                            : "file+headline";
                            CaptureCreateActivity activity2 = (CaptureCreateActivity) captureCreateActivity;
                            RadioGroup targetGroup3 = (RadioGroup) activity2.findCachedViewById(R.id.radio_capturetarget);
                            List captureArgs;
                            // The argument list mirrors the target type. "file" gets one entry,
                            // the note name; "file+headline" gets two, note name then header
                            // content, which is the order fillTargetFields reads them in.
                            if (targetGroup3.getCheckedRadioButtonId() != R.id.button_capturetarget_header) {
                                EditText fileNoteName = (EditText) activity2
                                        .findCachedViewById(R.id.edittext_capturetarget_file_notename);
                                captureArgs = CollectionsKt.listOf(fileNoteName.getText().toString());
                            } else {
                                String[] args = new String[2];
                                EditText headerNoteName = (EditText) activity2
                                        .findCachedViewById(R.id.edittext_capturetarget_header_notename);
                                args[0] = headerNoteName.getText().toString();
                                EditText headerContent = (EditText) activity2
                                        .findCachedViewById(R.id.edittext_capturetarget_header_headercontent);
                                args[1] = headerContent.getText().toString();
                                captureArgs = CollectionsKt.listOf(args);
                            }
                            CaptureTargetType captureTargetInfo = new CaptureTargetType(captureTargetType, captureArgs);
                            CaptureTemplate templateFile = new CaptureTemplate(null, captureType, captureTargetInfo,
                                    captureTemplate, 1);
                            // Reuse the known hash; otherwise hash a temporary file holding the template.
                            String tempFile = ((CaptureCreateActivity) captureCreateActivity).tempFilePath;
                            // tempFilePath holds the hash decoded from the template being edited,
                            // so an edited capture keeps its earlier hash. A fresh hash is
                            // computed only when that value is null, as for a new capture.
                            if (tempFile == null) {
                                // The template JSON, serialised before any hash is assigned, is
                                // written as UTF-8 to a temporary file so generateFileHash can
                                // hash it, and the file is then deleted.
                                File tmpFile = File.createTempFile("capture-", ".tmp");
                                FilesKt.writeText(tmpFile, templateFile.toJson(), Charsets.UTF_8);
                                tempFile = CaptureUtilsKt.generateFileHash(tmpFile);
                                tmpFile.delete();
                            }
                            templateFile.hash = tempFile;
                            templateFile.toJson();

                            // Return result data and finish activity
                            CaptureCreateActivity activity3 = (CaptureCreateActivity) captureCreateActivity;
                            // When an existing capture is being edited, resultIntent already
                            // carries CaptureOldName from onCreate, so the caller receives the old
                            // name, the new name and the JSON together.
                            Intent resultIntent = activity3.resultIntent;
                            EditText resultNameText = (EditText) activity3.findCachedViewById(R.id.edittext_capturename);
                            resultIntent.putExtra("CaptureName", resultNameText.getText().toString());
                            // The JSON is serialised again here, after the hash has been assigned
                            // to the template.
                            resultIntent.putExtra("CaptureData", templateFile.toJson());
                            // RESULT_OK replaces the RESULT_CANCELED set in onCreate, and only
                            // this path does so.
                            activity3.setResult(Activity.RESULT_OK, resultIntent);
                            ((CaptureCreateActivity) captureCreateActivity).finish();
                        }
                        return;
                    }
                /* Button listener for the [button_capturetarget_file] button */
                case 4:
                    {
                        CaptureCreateActivity activity = (CaptureCreateActivity) captureCreateActivity;
                        TextView fileLabel = (TextView) activity.findCachedViewById(R.id.label_capturetarget_file_notename);
                        // For the file target, its note-name field and label are shown and the
                        // note-name field enabled, while both header fields are hidden and
                        // disabled with their labels hidden, so only the chosen target's inputs
                        // can be edited.
                        fileLabel.setVisibility(View.VISIBLE);
                        EditText fileNoteName = (EditText) activity
                                .findCachedViewById(R.id.edittext_capturetarget_file_notename);
                        fileNoteName.setVisibility(View.VISIBLE);
                        fileNoteName.setEnabled(true);
                        TextView headerNoteLabel = (TextView) activity
                                .findCachedViewById(R.id.label_capturetarget_header_notename);
                        headerNoteLabel.setVisibility(View.GONE);
                        TextView headerContentLabel = (TextView) activity
                                .findCachedViewById(R.id.label_capturetarget_header_headercontent);
                        headerContentLabel.setVisibility(View.GONE);
                        EditText headerNoteName = (EditText) activity
                                .findCachedViewById(R.id.edittext_capturetarget_header_notename);
                        headerNoteName.setEnabled(false);
                        headerNoteName.setVisibility(View.GONE);
                        EditText headerContent = (EditText) activity
                                .findCachedViewById(R.id.edittext_capturetarget_header_headercontent);
                        headerContent.setEnabled(false);
                        headerContent.setVisibility(View.GONE);
                        return;
                    }
                /* Button listener for the [button_capturetarget_header] button */
                case 5:
                    {
                        CaptureCreateActivity activity = (CaptureCreateActivity) captureCreateActivity;
                        TextView fileLabel = (TextView) activity.findCachedViewById(R.id.label_capturetarget_file_notename);
                        // This mirrors the file target: the file note-name field is hidden and
                        // disabled, while both header fields and their labels become visible and
                        // the two fields enabled.
                        fileLabel.setVisibility(View.GONE);
                        EditText fileNoteName = (EditText) activity
                                .findCachedViewById(R.id.edittext_capturetarget_file_notename);
                        fileNoteName.setEnabled(false);
                        fileNoteName.setVisibility(View.GONE);
                        TextView headerNoteLabel = (TextView) activity
                                .findCachedViewById(R.id.label_capturetarget_header_notename);
                        headerNoteLabel.setVisibility(View.VISIBLE);
                        TextView headerContentLabel = (TextView) activity
                                .findCachedViewById(R.id.label_capturetarget_header_headercontent);
                        headerContentLabel.setVisibility(View.VISIBLE);
                        EditText headerNoteName = (EditText) activity
                                .findCachedViewById(R.id.edittext_capturetarget_header_notename);
                        headerNoteName.setVisibility(View.VISIBLE);
                        headerNoteName.setEnabled(true);
                        EditText headerContent = (EditText) activity
                                .findCachedViewById(R.id.edittext_capturetarget_header_headercontent);
                        headerContent.setVisibility(View.VISIBLE);
                        headerContent.setEnabled(true);
                        return;
                    }
                /* Button listener for the [button_capturetype_custom] button */
                case 6:
                    {
                        CaptureCreateActivity activity = (CaptureCreateActivity) captureCreateActivity;
                        Group group = (Group) activity.findCachedViewById(R.id.group_capturetemplate);
                        // Only the custom type shows the template group; the other four type
                        // buttons call hideTemplateGroup instead.
                        group.setVisibility(View.VISIBLE);
                        return;
                    }
                /* Button listener for the [button_capturetype_header] button */
                case 7:
                    CaptureCreateActivity.hideTemplateGroup((CaptureCreateActivity) captureCreateActivity);
                    return;
                /* Button listener for the [button_capturetype_item] button */
                case 8:
                    CaptureCreateActivity.hideTemplateGroup((CaptureCreateActivity) captureCreateActivity);
                    return;
                /* Button listener for the [button_capturetype_checkitem] button */
                case 9:
                    CaptureCreateActivity.hideTemplateGroup((CaptureCreateActivity) captureCreateActivity);
                    return;
                default:
                    throw null;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword here only makes the catch
            // block end in a throw for Java's flow rules.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The ID selects the branch in onClick: 0 and 6 to 9 are the capture-type buttons, 1 the
     * guide, 2 cancel, 3 OK, and 4 and 5 the two target buttons, matching how
     * CaptureCreateActivity.onCreate attaches them.
     */
    public ButtonClickListener(int listenerID, Object captureCreateActivity) {
        this.listenerID = listenerID;
        this.captureCreateActivity = captureCreateActivity;
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // is, and a checked exception passes through code that does not declare it.
        throw (T) thrown;
    }
}
