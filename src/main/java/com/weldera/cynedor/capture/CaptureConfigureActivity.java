/*
 * Shows a vertical list of capture templates with divider lines, pull-to-refresh and a create
 * button that opens the capture editor. When a result arrives for request code 9, the returned
 * JSON is decoded into a CaptureTemplate and written under the returned name in the captures
 * directory. That file is then indexed in NoteMaps and the adapter reloads its files. A rename
 * first moves the old file and drops its old index entry. Views are fetched through an id cache,
 * and the adapter stored in onCreate is shared with CaptureRefreshListener.
 */
package com.weldera.cynedor.capture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldera.cynedor.BaseAppCompatActivity;
import com.weldera.cynedor.R;

import app.capture.CaptureConfigureAdapter;
import app.capture.CaptureUtilsKt;
import app.notes.store.NoteMaps;
import app.util.ActivityLauncher;

import kotlinx.serialization.SerializersKt;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.StringFormat;
import kotlinx.serialization.json.Json;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import kotlin.jvm.internal.Reflection;

public final class CaptureConfigureActivity extends BaseAppCompatActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Maps an Integer view id to its View; it is created on the first findCachedView call.
     */
    public HashMap viewCache;
    /**
     * When set, it is cancelled in onStop.
     */
    public Dialog dialog;
    /**
     * It is set in onCreate, and both the refresh listener and onActivityResult call reloadFiles
     * on it.
     */
    public CaptureConfigureAdapter captureAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_configure);
        // Setting RESULT_OK up front means the caller receives OK however the screen is left,
        // including through the Up button's finish().
        setResult(Activity.RESULT_OK);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        TextView actionBarTitle = (TextView) findCachedView(R.id.action_bar_title);
        actionBarTitle.setText(getString(R.string.captures_configure));
        RecyclerView list_capture_items = (RecyclerView) findCachedView(R.id.list_capture_items);
        // Orientation 1 is vertical, and false keeps the item order unreversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        Resources resources = list_capture_items.getResources();
        Drawable drawable = CaptureUtilsKt.getDrawableCompat$default(resources, R.drawable.divider_line, null, 2);
        // If the divider drawable can't be resolved, the decoration keeps its default divider.
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        list_capture_items.addItemDecoration(dividerItemDecoration);
        list_capture_items.setLayoutManager(layoutManager);
        CaptureConfigureAdapter captureAdapterObj = new CaptureConfigureAdapter(this);
        list_capture_items.setAdapter(captureAdapterObj);
        // The adapter is stored only after it is attached, so later reloads act on the adapter the
        // list actually shows.
        captureAdapter = captureAdapterObj;
        SwipeRefreshLayout list_capture_swipe = (SwipeRefreshLayout) findCachedView(R.id.list_capture_swipe);
        {
            SwipeRefreshLayout swipeLayout = list_capture_swipe;
            swipeLayout.setColorSchemeColors(swipeLayout.getResources().getColor(R.color.colorPrimary, null));
            // The listener holds both the swipe layout and this activity so it can toggle the
            // spinner and reload captureAdapter.
            swipeLayout.setOnRefreshListener(new CaptureRefreshListener(list_capture_swipe, this));
        }
        Button button_create = (Button) findCachedView(R.id.button_create);
        button_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.INSTANCE.launchCapture(CaptureConfigureActivity.this, null);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 9 is handled here; every other code goes to the superclass.
        switch (requestCode) {
            case 9:
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        String oldName = data.getStringExtra("CaptureOldName");
                        String fileName = data.getStringExtra("CaptureName");
                        // A missing name becomes "", which reaches the else branch and logs an
                        // error instead of writing anything.
                        if (fileName == null)
                            fileName = "";
                        StringFormat json = Json.Default;
                        String dstring = data.getStringExtra("CaptureData");
                        // Missing data becomes "". Decoding that input throws, and the catch below
                        // logs it.
                        if (dstring == null)
                            dstring = "";
                        // The serializer is resolved at runtime from the Json module for the
                        // CaptureTemplate type.
                        DeserializationStrategy strategy = SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(CaptureTemplate.class));
                        CaptureTemplate template = (CaptureTemplate) json.decodeFromString(strategy, dstring);

                        // The template is decoded before this check, so bad JSON is logged even
                        // when the name is empty.
                        if (!fileName.isEmpty()) {
                            File file = new File(CaptureUtilsKt.getCapturesDir(this), fileName);
                            // The capture was renamed: move the old file and drop its old index entry
                            if (oldName != null && !fileName.equals(oldName)) {
                                File oldFile = new File(CaptureUtilsKt.getCapturesDir(this), oldName);
                                oldFile.renameTo(file);
                                // The old entry is removed using the decoded template's hash. For
                                // example, renaming "a" to "b" moves captures/a to captures/b,
                                // removes the (hash, "a") entry, then writes and indexes "b".
                                NoteMaps.INSTANCE.removeEntry(template.hash, oldName, "captures");
                            }
                            String fileContent = template.toJson();
                            // The write replaces the whole file, so saving under an existing name
                            // overwrites that template.
                            FilesKt.writeText(file, fileContent, StandardCharsets.UTF_8);
                            NoteMaps.INSTANCE.indexFile(file, "captures");
                            captureAdapter.reloadFiles();
                        } else {
                            Log.e("CaptureConfigureActivity", "Failed to read capture data received");
                        }
                    } catch (Exception e) {
                        String emsg = "Failed to read capture data received: " + e.getMessage();
                        Log.e("CaptureConfigureActivity", emsg != null ? emsg : "");
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    // Looks up views by id once and caches them
    public View findCachedView(int i) {
        // The map is created lazily on the first lookup.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(i));
        // A null from findViewById is stored too, but get then returns null, so a missing id is
        // looked up again on every call.
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow enabled in onCreate just finishes, returning the RESULT_OK set earlier.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStop() {
        Dialog dialog;
        if (this.dialog != null && (dialog = this.dialog) != null) {
            dialog.cancel();
        }
        super.onStop();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
