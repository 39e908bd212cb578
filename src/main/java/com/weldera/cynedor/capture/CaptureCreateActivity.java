/*
 * Lets the user create or edit a capture definition made of a name, a capture type, a target of
 * type "file" or "file+headline" with its arguments, and a template for the custom type. onCreate
 * attaches numbered ButtonClickListener instances to each control. It then either fills the form
 * from the "CaptureName" and "CaptureData" intent extras or selects default options. The select
 * methods check a radio button and then click it, so the listener's show and hide logic runs. The
 * OK listener reads the form back through getCaptureType and findCachedViewById and returns the
 * result through the shared resultIntent.
 */
package com.weldera.cynedor.capture;

import android.app.Activity;
import android.os.Bundle;
import android.content.Intent;
import android.text.Editable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import com.weldera.cynedor.BaseAppCompatActivity;
import com.weldera.cynedor.R;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;
import androidx.appcompat.app.ActionBar;

public final class CaptureCreateActivity extends BaseAppCompatActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Holds the hash decoded from the template being edited. It stays null for a new capture,
     * which makes the OK listener compute a fresh hash.
     */
    public String tempFilePath;
    /**
     * Created lazily on the first lookup, it maps integer view IDs to views.
     */
    public HashMap viewCache;
    /**
     * One intent serves the whole screen: onCreate adds CaptureOldName when editing, and the OK
     * listener adds CaptureName and CaptureData before setting it as the result.
     */
    public final Intent resultIntent = new Intent();

    /**
     * Hides the custom template inputs; the plain, header, item and checkitem type buttons call
     * this.
     */
    public static final void hideTemplateGroup(CaptureCreateActivity activity) {
        Group group = (Group) activity.findCachedViewById(R.id.group_capturetemplate);
        group.setVisibility(View.GONE);
    }

    /**
     * Maps the checked type button to its stored string, with the header button mapping to
     * "entry". When nothing is checked (-1) or any other ID is checked, the result is "plain".
     */
    public static final String getCaptureType(CaptureCreateActivity activity) {
        RadioGroup group = (RadioGroup) activity.findCachedViewById(R.id.radio_capturetype);
        String captureType;
        switch (group.getCheckedRadioButtonId()) {
            case R.id.button_capturetype_checkitem:
                captureType = "checkitem";
                break;
            case R.id.button_capturetype_custom:
                captureType = "custom";
                break;
            case R.id.button_capturetype_header:
                captureType = "entry";
                break;
            case R.id.button_capturetype_item:
                captureType = "item";
                break;
            default:
                captureType = "plain";
                break;
        }
        return captureType;
    }

    /**
     * Unknown or null target strings fall back to the file button. The group is checked and the
     * button is then clicked, because RadioGroup.check alone does not fire the button's
     * OnClickListener and would leave the wrong target fields visible. Example: "file+headline"
     * maps to the header button, whose listener shows both header fields.
     */
    public final void selectCaptureTarget(String captureTarget) {
        Pair[] targets = new Pair[2];
        int buttonId = R.id.button_capturetarget_file;
        Integer fileId = R.id.button_capturetarget_file;
        targets[0] = new Pair<>("file", fileId);
        Integer headerId = R.id.button_capturetarget_header;
        targets[1] = new Pair<>("file+headline", headerId);
        Integer mappedId = (Integer) MapsKt.mapOf(targets).get(captureTarget);
        if (mappedId != null) {
            buttonId = mappedId;
        }
        ((RadioGroup) findCachedViewById(R.id.radio_capturetarget)).check(buttonId);
        ((RadioButton) findViewById(buttonId)).callOnClick();
    }

    /**
     * Works as the inverse of getCaptureType: "entry" selects the header button and any
     * unrecognised string selects plain. The click then runs the listener that shows or hides the
     * template group.
     */
    public final void selectCaptureType(String captureType) {
        Pair[] types = new Pair[5];
        Integer headerId = R.id.button_capturetype_header;
        types[0] = new Pair<>("entry", headerId);
        Integer itemId = R.id.button_capturetype_item;
        types[1] = new Pair<>("item", itemId);
        Integer checkitemId = R.id.button_capturetype_checkitem;
        types[2] = new Pair<>("checkitem", checkitemId);
        int buttonId = R.id.button_capturetype_plain;
        Integer plainId = R.id.button_capturetype_plain;
        types[3] = new Pair<>("plain", plainId);
        Integer customId = R.id.button_capturetype_custom;
        types[4] = new Pair<>("custom", customId);
        Integer mappedId = (Integer) MapsKt.mapOf(types).get(captureType);
        if (mappedId != null) {
            buttonId = mappedId;
        }
        ((RadioGroup) findCachedViewById(R.id.radio_capturetype)).check(buttonId);
        ((RadioButton) findViewById(buttonId)).callOnClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_create);
        // Set first so that cancel, back or the up arrow report RESULT_CANCELED; only the OK
        // listener overrides it.
        setResult(Activity.RESULT_CANCELED);

        // Set up action bar
        setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        TextView titleView;
        int titleRes;
        // The presence of a CaptureName extra alone decides whether the title reads as an edit or
        // a new capture.
        if (getIntent().hasExtra("CaptureName")) {
            titleView = (TextView) findCachedViewById(R.id.action_bar_title);
            titleRes = R.string.capture_edit;
        } else {
            titleView = (TextView) findCachedViewById(R.id.action_bar_title);
            titleRes = R.string.capture_new;
        }
        titleView.setText(getString(titleRes));

        // Set up buttons
        ((Button) findCachedViewById(R.id.button_cancel)).setOnClickListener(new ButtonClickListener(2, this));
        ((Button) findCachedViewById(R.id.button_ok)).setOnClickListener(new ButtonClickListener(3, this));

        // Add button logic for flipping off unrelated fields
        ((RadioButton) findCachedViewById(R.id.button_capturetarget_file)).setOnClickListener(new ButtonClickListener(4, this));
        ((RadioButton) findCachedViewById(R.id.button_capturetarget_header)).setOnClickListener(new ButtonClickListener(5, this));
        ((RadioButton) findCachedViewById(R.id.button_capturetype_custom)).setOnClickListener(new ButtonClickListener(6, this));
        ((RadioButton) findCachedViewById(R.id.button_capturetype_header)).setOnClickListener(new ButtonClickListener(7, this));
        ((RadioButton) findCachedViewById(R.id.button_capturetype_item)).setOnClickListener(new ButtonClickListener(8, this));
        ((RadioButton) findCachedViewById(R.id.button_capturetype_checkitem)).setOnClickListener(new ButtonClickListener(9, this));
        ((RadioButton) findCachedViewById(R.id.button_capturetype_plain)).setOnClickListener(new ButtonClickListener(0, this));
        ((Button) findCachedViewById(R.id.guide_capturetemplate)).setOnClickListener(new ButtonClickListener(1, this));

        if (getIntent().hasExtra("CaptureName")) {
            String captureName = getIntent().getStringExtra("CaptureName");
            // The incoming name is returned as CaptureOldName alongside whatever name is finally
            // saved, since the user may change the name field.
            resultIntent.putExtra("CaptureOldName", captureName);

            EditText nameText = (EditText) findCachedViewById(R.id.edittext_capturename);
            nameText.getText().clear();
            EditText nameText1 = (EditText) findCachedViewById(R.id.edittext_capturename);
            nameText1.getText().append(captureName);
        }

        // Check whether template data exists and if so, render it.
        if (getIntent().hasExtra("CaptureData")) {
            String captureData = getIntent().getStringExtra("CaptureData");
            // A missing value becomes an empty string so the decoder gets a non-null input; input
            // that cannot be decoded lands in the catch below.
            if (captureData == null) {
                captureData = "";
            }
            try {
                Json json = Json.Default;
                CaptureTemplate captureTemplate = (CaptureTemplate) json.decodeFromString(
                        SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(CaptureTemplate.class)), captureData);
                // The type and target are selected and clicked first so the right fields are
                // visible and enabled. Only then does fillTargetFields write the arguments into
                // them.
                selectCaptureType(captureTemplate.type);
                selectCaptureTarget(captureTemplate.target.type);
                CaptureTargetType target = captureTemplate.target;
                fillTargetFields(target.type, target.args);
                String templateInput = captureTemplate.template;
                EditText templateText = (EditText) findCachedViewById(R.id.edittext_capturetemplate);
                Editable templateEditable = templateText.getText();
                templateEditable.clear();
                templateEditable.append(templateInput);
                // Kept so that saving this edited capture reuses the hash instead of computing a
                // new one.
                tempFilePath = captureTemplate.hash;
                // Returning here skips the default selections. If decoding throws, the error is
                // logged and the defaults below are applied instead.
                return;
            } catch (Exception e) {
                Log.e("CaptureCreateActivity", "Cannot decode capture data " + e.getMessage());
            }
        }

        // Make the default capture options selected (for first-time renders)
        ((RadioGroup) findCachedViewById(R.id.radio_capturetype)).check(R.id.button_capturetype_header);
        ((RadioButton) findCachedViewById(R.id.button_capturetype_header)).callOnClick();

        ((RadioGroup) findCachedViewById(R.id.radio_capturetarget)).check(R.id.button_capturetarget_file);
        ((RadioButton) findCachedViewById(R.id.button_capturetarget_file)).callOnClick();
    }

    // Looks a view up once and keeps it for later calls.
    public View findCachedViewById(int id) {
        // The cache keys on the integer ID. A lookup that finds no view stores null, so it is
        // retried on the next call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Clears all three target fields, then fills the ones for the given type. Any type other than
     * "file+headline" puts args[0] into the file note name; "file+headline" puts args[0] into the
     * header note name and args[1] into the header content. The list must hold one or two entries
     * accordingly, otherwise get throws. Example: ("file+headline", ["inbox", "Tasks"]) leaves the
     * file field empty, the note name "inbox" and the content "Tasks".
     */
    public final void fillTargetFields(String targetType, List<String> args) {
        EditText fileNoteName = (EditText) findCachedViewById(R.id.edittext_capturetarget_file_notename);
        fileNoteName.getText().clear();
        EditText headerNoteName = (EditText) findCachedViewById(R.id.edittext_capturetarget_header_notename);
        headerNoteName.getText().clear();
        EditText headerContent = (EditText) findCachedViewById(R.id.edittext_capturetarget_header_headercontent);
        headerContent.getText().clear();
        Editable targetText;
        Object value;
        if (!targetType.equals("file+headline")) {
            EditText fileText = (EditText) findCachedViewById(R.id.edittext_capturetarget_file_notename);
            targetText = fileText.getText();
            value = args.get(0);
        } else {
            EditText noteText = (EditText) findCachedViewById(R.id.edittext_capturetarget_header_notename);
            noteText.getText().append(args.get(0));
            EditText contentText = (EditText) findCachedViewById(R.id.edittext_capturetarget_header_headercontent);
            targetText = contentText.getText();
            value = args.get(1);
        }
        targetText.append((CharSequence) value);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The toolbar's up arrow, enabled in onCreate, reports android.R.id.home. It finishes the
        // activity with whatever result is already set, which is RESULT_CANCELED unless OK ran.
        if (item.getItemId() != android.R.id.home) {
            handled = super.onOptionsItemSelected(item);
        } else {
            finish();
            handled = true;
        }
        return handled;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
