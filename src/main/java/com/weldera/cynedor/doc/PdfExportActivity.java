/*
 * Shows the PDF export options for one list and renders that list into a PDF document. onCreate
 * reads the list name and wires the cancel and export buttons to ExportClickListener. Each
 * onResume creates a BillingManager whose callback installs purchaseListener. For premium users
 * that listener enables the option radio groups and fills them from ExportPaints; for others it
 * disables them and resets the settings to defaults. The export click sets note and exporter and
 * starts a document picker, and onActivityResult lays out every node with StaticLayout, paginates
 * by accumulated height, writes the pages to the picked Uri and finishes. The fields listName,
 * note, exporter and settings carry state between these steps, so nothing is written unless the
 * click set note and exporter first.
 */
package com.weldera.cynedor.doc;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.view.View;

import androidx.core.view.ViewGroupKt;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.weldera.cynedor.BaseAppCompatActivity;
import com.weldera.cynedor.R;

import kotlin.io.CloseableKt;
import app.billing.BillingManager;
import app.billing.PurchaseListener;
import app.capture.CaptureUtilsKt;
import h.a.a.export.BulletStyles;
import h.a.a.export.ExportPaints;
import app.prefs.SettingsStore;
import app.text.spans.TypefaceSpan;
import app.list.model.ListItem;
import app.list.model.OrgDocument;
import app.list.model.OrgTimestamp;
import app.list.model.OutlineItem;
import app.list.model.OutlineNode;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.FontStyleClickListener;
import unnamed.LineSpacingClickListener;
import unnamed.PageMarginsClickListener;
import unnamed.PageSizeClickListener;
import unnamed.PromoHeaderClickListener;

import kotlin.collections.CollectionsKt;

/**
 * Activity that asks the user for the options of a PDF export and writes the list as a PDF.
 */
public final class PdfExportActivity extends BaseAppCompatActivity {
    /**
     * Static holder with no members; its constructor ignores its marker argument.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Created lazily by findViewCached. Maps a view id to the View found for it, so repeated
     * lookups of the same id skip findViewById.
     */
    public HashMap viewCache;

    /**
     * Name of list to export.
     */
    public String listName;

    /**
     * BillingManager used to check for a premium subscription.
     */
    public BillingManager billing;

    /**
     * Current export settings.
     */
    public ExportPaints settings;

    /**
     * Current OrgDocument to be exported.
     */
    public OrgDocument note;

    /**
     * Current builder for exporting the note.
     */
    public BulletStyles exporter;


    /* Purchase Listener for in-app billing */

    public final PurchaseListener purchaseListener = new PurchaseListener() {
        // The purchase list itself is ignored; premium status comes only from
        // billing.hasPremium(). A null billing or a null answer gives null, which is not TRUE, so
        // the form is locked as it is for a non-premium user.
        @Override
        public void onPurchasesReceived(List<? extends Purchase> purchaseList) {
            // Premium branch: shows the normal prompt and restores full opacity on every label. It
            // enables every option button, rebuilds the settings and checks the buttons that match
            // them. Finally it attaches the option click listeners.
            if (Intrinsics.areEqual(billing != null ? billing.hasPremium() : null, Boolean.TRUE)) {
                TextView export_prompt = (TextView) findViewCached(R.id.export_prompt);
                export_prompt.setText(getString(R.string.export_prompt));

                TextView label_fontstyle = (TextView) findViewCached(R.id.label_fontstyle);
                label_fontstyle.setAlpha(1f);

                TextView label_linespacing = (TextView) findViewCached(R.id.label_linespacing);
                label_linespacing.setAlpha(1f);

                TextView label_pagemargins = (TextView) findViewCached(R.id.label_pagemargins);
                label_pagemargins.setAlpha(1f);

                TextView label_pagesize = (TextView) findViewCached(R.id.label_pagesize);
                label_pagesize.setAlpha(1f);

                TextView label_promoheader = (TextView) findViewCached(R.id.label_promoheader);
                label_promoheader.setAlpha(1f);

                RadioGroup radio_pagesize = (RadioGroup) findViewCached(R.id.radio_pagesize);
                {
                    // ViewGroupKt.iterator walks the group's direct children, here its radio
                    // buttons, so each child becomes clickable again; the same loop repeats for
                    // every option group.
                    Iterator<View> it = ViewGroupKt.iterator(radio_pagesize);
                    while (it.hasNext()) {
                        ((View) it.next()).setEnabled(true);
                    }
                }

                RadioGroup radio_pagemargins = (RadioGroup) findViewCached(R.id.radio_pagemargins);
                {
                    Iterator<View> it = ViewGroupKt.iterator(radio_pagemargins);
                    while (it.hasNext()) {
                        ((View) it.next()).setEnabled(true);
                    }
                }

                RadioGroup radio_linespacing = (RadioGroup) findViewCached(R.id.radio_linespacing);
                {
                    Iterator<View> it = ViewGroupKt.iterator(radio_linespacing);
                    while (it.hasNext()) {
                        ((View) it.next()).setEnabled(true);
                    }
                }

                RadioGroup radio_fontstyle = (RadioGroup) findViewCached(R.id.radio_fontstyle);
                {
                    Iterator<View> it = ViewGroupKt.iterator(radio_fontstyle);
                    while (it.hasNext()) {
                        ((View) it.next()).setEnabled(true);
                    }
                }

                RadioGroup radio_promoheader = (RadioGroup) findViewCached(R.id.radio_promoheader);
                {
                    Iterator<View> it = ViewGroupKt.iterator(radio_promoheader);
                    while (it.hasNext()) {
                        ((View) it.next()).setEnabled(true);
                    }
                }

                // Replaces any defaults set while the form was locked; every radio check below
                // reads this instance.
                settings = new ExportPaints(PdfExportActivity.this);

                RadioGroup radio_pagesize2 = (RadioGroup) findViewCached(R.id.radio_pagesize);
                // Page size 1 checks Letter and 2 checks Legal; 0, null and any other value check
                // A4. The listeners below use modes 0, 1 and 2 for A4, Letter and Legal.
                Integer num = settings != null ? settings.pageSize : null;
                int btn = 0;
                if (num == null || num != 0) {
                    if (num != null && num == 1) {
                        btn = R.id.button_pagesize_letter;
                    } else if (num != null && num == 2) {
                        btn = R.id.button_pagesize_legal;
                    } else
                        // default
                        btn = R.id.button_pagesize_a4;
                } else
                    btn = R.id.button_pagesize_a4;

                radio_pagesize2.check(btn);

                ((RadioButton) findViewCached(R.id.button_pagesize_a4)).setOnClickListener(new PageSizeClickListener(0, PdfExportActivity.this));
                ((RadioButton) findViewCached(R.id.button_pagesize_letter)).setOnClickListener(new PageSizeClickListener(1, PdfExportActivity.this));
                ((RadioButton) findViewCached(R.id.button_pagesize_legal)).setOnClickListener(new PageSizeClickListener(2, PdfExportActivity.this));

                RadioGroup radio_pagemargins2 = (RadioGroup) findViewCached(R.id.radio_pagemargins);
                // Compares exact boxed floats: 48 checks small, 96 standard and 144 large. Any
                // other value, for example 100, or a null settings object checks standard.
                Float f = settings != null ? settings.pageMargins : null;
                int btn1 = R.id.button_pagemargins_standard;
                if (Intrinsics.areEqual(f, 48f))
                    btn1 = R.id.button_pagemargins_small;
                else if (Intrinsics.areEqual(f, 96f))
                    btn1 = R.id.button_pagemargins_standard;
                else if (Intrinsics.areEqual(f, 144f))
                    btn1 = R.id.button_pagemargins_large;
                else
                    // default
                    btn1 = R.id.button_pagemargins_standard;

                radio_pagemargins2.check(btn1);

                ((RadioButton) findViewCached(R.id.button_pagemargins_small)).setOnClickListener(new PageMarginsClickListener(0, PdfExportActivity.this));
                ((RadioButton) findViewCached(R.id.button_pagemargins_standard)).setOnClickListener(new PageMarginsClickListener(1, PdfExportActivity.this));
                ((RadioButton) findViewCached(R.id.button_pagemargins_large)).setOnClickListener(new PageMarginsClickListener(2, PdfExportActivity.this));

                RadioGroup radio_linespacing2 = (RadioGroup) findViewCached(R.id.radio_linespacing);
                // Matches 0 for tight, 1.25 for normal and 6 for loose, and anything else checks
                // normal. The value is the extra spacing that the export later passes to
                // setLineSpacing.
                Float f2 = settings != null ? settings.lineSpacing : null;
                int btn2 = R.id.button_linespacing_normal;
                if (Intrinsics.areEqual(f2, 0f))
                    btn2 = R.id.button_linespacing_tight;
                else if (Intrinsics.areEqual(f2, 1.25f))
                    btn2 = R.id.button_linespacing_normal;
                else if (Intrinsics.areEqual(f2, 6f))
                    btn2 = R.id.button_linespacing_loose;
                else
                    // default
                    btn2 = R.id.button_linespacing_normal;

                radio_linespacing2.check(btn2);

                ((RadioButton) findViewCached(R.id.button_linespacing_tight)).setOnClickListener(new LineSpacingClickListener(0, PdfExportActivity.this));
                ((RadioButton) findViewCached(R.id.button_linespacing_normal)).setOnClickListener(new LineSpacingClickListener(1, PdfExportActivity.this));
                ((RadioButton) findViewCached(R.id.button_linespacing_loose)).setOnClickListener(new LineSpacingClickListener(2, PdfExportActivity.this));

                RadioGroup radio_fontstyle2 = (RadioGroup) findViewCached(R.id.radio_fontstyle);
                // Font style 1 checks serif; 0, null and every other value check sans serif.
                Integer num3 = settings != null ? settings.fontStyle : null;
                int btn3 = 0;
                if (num3 == null || num3 != 0) {
                    if (num3 != null && num3 == 1)
                        btn3 = R.id.button_fontstyle_serif;
                    else
                        // default
                        btn3 = R.id.button_fontstyle_sansserif;
                } else
                    btn3 = R.id.button_fontstyle_sansserif;

                radio_fontstyle2.check(btn3);

                ((RadioButton) findViewCached(R.id.button_fontstyle_sansserif)).setOnClickListener(new FontStyleClickListener(0, PdfExportActivity.this));
                ((RadioButton) findViewCached(R.id.button_fontstyle_serif)).setOnClickListener(new FontStyleClickListener(1, PdfExportActivity.this));

                RadioGroup radio_promoheader2 = (RadioGroup) findViewCached(R.id.radio_promoheader);

                // Only an explicit false checks off; a null settings object or true checks on.
                Boolean flag = settings != null ? Boolean.valueOf(settings.showPromoHeader) : null;

                radio_promoheader2.check(Intrinsics.areEqual(flag, Boolean.FALSE) ? R.id.button_promoheader_off : R.id.button_promoheader_on);

                ((RadioButton) findViewCached(R.id.button_promoheader_off)).setOnClickListener(new PromoHeaderClickListener(0, PdfExportActivity.this));
                ((RadioButton) findViewCached(R.id.button_promoheader_on)).setOnClickListener(new PromoHeaderClickListener(1, PdfExportActivity.this));
            } else {
                // Non-premium branch: shows the premium prompt, dims each label to half opacity
                // and disables every option button, so no option listener can fire. It then drops
                // the stored choices through createDefaultSettings and checks the default buttons,
                // which match the fallbacks chosen in the premium branch.
                TextView export_prompt2 = (TextView) findViewCached(R.id.export_prompt);
                export_prompt2.setText(getString(R.string.export_premium_prompt));

                TextView label_fontstyle2 = (TextView) findViewCached(R.id.label_fontstyle);
                label_fontstyle2.setAlpha(0.5f);

                TextView label_linespacing2 = (TextView) findViewCached(R.id.label_linespacing);
                label_linespacing2.setAlpha(0.5f);

                TextView label_pagemargins2 = (TextView) findViewCached(R.id.label_pagemargins);
                label_pagemargins2.setAlpha(0.5f);

                TextView label_pagesize2 = (TextView) findViewCached(R.id.label_pagesize);
                label_pagesize2.setAlpha(0.5f);

                TextView label_promoheader2 = (TextView) findViewCached(R.id.label_promoheader);
                label_promoheader2.setAlpha(.5f);

                RadioGroup radio_pagesize3 = (RadioGroup) findViewCached(R.id.radio_pagesize);
                {
                    Iterator<View> it2 = ViewGroupKt.iterator(radio_pagesize3);
                    while (it2.hasNext()) {
                        ((View) it2.next()).setEnabled(false);
                    }
                }

                RadioGroup radio_pagemargins3 = (RadioGroup) findViewCached(R.id.radio_pagemargins);
                {
                    Iterator<View> it2 = ViewGroupKt.iterator(radio_pagemargins3);
                    while (it2.hasNext()) {
                        ((View) it2.next()).setEnabled(false);
                    }
                }

                RadioGroup radio_linespacing3 = (RadioGroup) findViewCached(R.id.radio_linespacing);
                {
                    Iterator<View> it2 = ViewGroupKt.iterator(radio_linespacing3);
                    while (it2.hasNext()) {
                        ((View) it2.next()).setEnabled(false);
                    }
                }

                RadioGroup radio_fontstyle3 = (RadioGroup) findViewCached(R.id.radio_fontstyle);
                {
                    Iterator<View> it2 = ViewGroupKt.iterator(radio_fontstyle3);
                    while (it2.hasNext()) {
                        ((View) it2.next()).setEnabled(false);
                    }
                }

                RadioGroup radio_promoheader3 = (RadioGroup) findViewCached(R.id.radio_promoheader);
                {
                    Iterator<View> it2 = ViewGroupKt.iterator(radio_promoheader3);
                    while (it2.hasNext()) {
                        ((View) it2.next()).setEnabled(false);
                    }
                }

                /* reset any setting */
                settings = createDefaultSettings();

                ((RadioGroup) findViewCached(R.id.radio_pagesize)).check(R.id.button_pagesize_a4);
                ((RadioGroup) findViewCached(R.id.radio_pagemargins)).check(R.id.button_pagemargins_standard);
                ((RadioGroup) findViewCached(R.id.radio_linespacing)).check(R.id.button_linespacing_normal);
                ((RadioGroup) findViewCached(R.id.radio_fontstyle)).check(R.id.button_fontstyle_sansserif);
                ((RadioGroup) findViewCached(R.id.radio_promoheader)).check(R.id.button_promoheader_on);
            }
        }
    };


    /**
     * Receives the document picker's result and renders the note into that Uri. The margins,
     * paints, spacing and page size come from settings, or from defaults when no purchase callback
     * has set them yet.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any Throwable, including checked exceptions from opening or writing the stream, goes
        // through sneakyThrow so it propagates unchanged without a throws clause.
        try {
            // 7 is the request code ExportClickListener passes to startActivityForResult. The
            // activity finishes after any result for it, also when the picker was cancelled or
            // returned no Uri.
            if (requestCode == 7) {
                if (resultCode == RESULT_OK && data != null) {
                    final Uri uri = data.getData();
                    if (uri != null) {
                        OrgDocument note = this.note;
                        // A null note means the export click built none; this return also skips
                        // finish and the superclass call.
                        if (note == null)
                            return;

                        /* Determine Paints */
                        ExportPaints settings = this.settings;
                        // Falling back here also removes the stored export settings keys, through
                        // createDefaultSettings.
                        if (settings == null) {
                            settings = createDefaultSettings();
                        }

                        BulletStyles exporter = this.exporter;
                        // Without an exporter nothing is written, yet exporter is still cleared
                        // and the activity finishes.
                        if (exporter != null) {
                            final BulletStyles builder = exporter;
                            final OrgDocument note2 = note;
                            final ExportPaints settings2 = settings;

                            /* Determine text direction */
                            Resources resources = builder.activity.getResources();
                            Configuration config = resources.getConfiguration();
                            // getLayoutDirection returns 0 for left-to-right, so any other value
                            // counts as right-to-left. That flag flips the text direction and the
                            // side on which indents apply.
                            int orientation = config.getLayoutDirection();
                            final boolean rtl = orientation != 0;

                            // Starts the document's counters at a single zero before any item in
                            // the loop is numbered by formatNumbering.
                            note2.counters = CollectionsKt.mutableListOf(0);

                            final PdfDocument document = new PdfDocument();
                            // Page size 0 gives A4, 1 Letter and 2 Legal, and any other value A4;
                            // the first page gets index 0. The same choice is repeated for every
                            // later page.
                            final int pageSize = settings2.pageSize;
                            PdfDocument.Page page;
                            if (pageSize != 0) {
                                if (pageSize != 1) {
                                    if (pageSize != 2) {
                                        page = CaptureUtilsKt.addA4Page(document, 0);
                                    } else {
                                        /* Legal page */
                                        // Legal at 72dpi=612x1008
                                        PdfDocument.PageInfo info = CaptureUtilsKt.createPageInfo(612.0, 1008.0, 0);

                                        // A null PageInfo leaves page null; the drawing loop is
                                        // then skipped and an empty document is written.
                                        if (info != null)
                                            page = document.startPage(info);
                                        else
                                            page = null;
                                    }
                                } else {
                                    /* Letter page */
                                    // Letter at 72dpi=612x792
                                    PdfDocument.PageInfo info = CaptureUtilsKt.createPageInfo(612.0, 792.0, 0);

                                    if (info != null)
                                        page = document.startPage(info);
                                    else
                                        page = null;
                                }
                            } else {
                                page = CaptureUtilsKt.addA4Page(document, 0);
                            }

                            // Moves the canvas origin to the inner corner of the margins, so every
                            // later drawing uses coordinates inside the print area.
                            if (page != null) {
                                Canvas canvas = page.getCanvas();
                                if (canvas != null)
                                    canvas.translate(settings2.pageMargins, settings2.pageMargins);
                            } else {
                                page = null;
                            }

                            // Labelled block: the paging fallback breaks out of it, and every path
                            // through it leaves stream set for the close after it.
                            OutputStream stream;
                            writing:
                            {
                                /* Loop through all list items */
                                if (page != null) {
                                    // prefix holds a list item's numbering from building it until
                                    // drawing it, and currenth is the height used so far on the
                                    // current page. pagecount is the number of pages started and
                                    // also the index of the next one.
                                    String prefix = null;
                                    float currenth = 0f;
                                    int pagecount = 1;

                                    for (final OutlineNode header : note2.toList()) {
                                        Canvas pageCanvas = page.getCanvas();
                                        // The usable height leaves out the top and bottom margins,
                                        // e.g. Letter 792 - 2 * 96 = 600. The test comes before an
                                        // item is drawn, so an item that starts above the limit is
                                        // drawn whole even if it runs past it.
                                        float printAreaHeight = ((float) pageCanvas.getHeight()) - (settings2.pageMargins * (float) 2);

                                        /* paginate if in need */
                                        if (currenth >= printAreaHeight) {

                                            /* Close this page */
                                            document.finishPage(page);

                                            /* Start a new page */
                                            int pagecount2 = pagecount + 1;

                                            // The new page uses the same size choice with
                                            // pagecount as its number; pagecount2 is kept only
                                            // once the page exists.
                                            if (pageSize != 0) {
                                                if (pageSize != 1) {
                                                    if (pageSize != 2) {
                                                        page = CaptureUtilsKt.addA4Page(document, pagecount);
                                                    } else {
                                                        /* Legal page */
                                                        PdfDocument.PageInfo info = CaptureUtilsKt.createPageInfo(612.0, 1008.0, pagecount);

                                                        if (info != null)
                                                            page = document.startPage(info);
                                                        else
                                                            page = null;
                                                    }
                                                } else {
                                                    /* Letter page */
                                                    PdfDocument.PageInfo info = CaptureUtilsKt.createPageInfo(612.0, 792.0, pagecount);

                                                    if (info != null)
                                                        page = document.startPage(info);
                                                    else
                                                        page = null;
                                                }
                                            } else {
                                                /* A4 page */
                                                page = CaptureUtilsKt.addA4Page(document, pagecount);
                                            }

                                            if (page != null) {
                                                Canvas canvas = page.getCanvas();
                                                if (canvas != null)
                                                    canvas.translate(settings2.pageMargins, settings2.pageMargins);
                                            } else {
                                                page = null;
                                            }

                                            /* Fallback and write what there is if there was no way to make a new page */
                                            if (page == null) {
                                                // When no further page can be started, the pages
                                                // finished so far are written and the loop stops;
                                                // the stream is closed after the labelled block.
                                                stream = builder.activity.getContentResolver().openOutputStream(uri);
                                                try {
                                                    document.writeTo(stream);
                                                    document.close();
                                                } catch (Throwable exception) {
                                                    CloseableKt.closeFinally(stream, exception);
                                                    throw exception;
                                                }
                                                break writing;
                                            }

                                            /* Count this page as a fresh page
                                             * and reset Y position to zero */
                                            currenth = 0f;
                                            pagecount = pagecount2;
                                        }

                                        /* Draw promo header? */
                                        if (currenth == 0f && settings2.showPromoHeader) {
                                            // The promo text is laid out at print-area width and
                                            // drawn only at the top of each page, while currenth
                                            // is still zero.
                                            CharSequence promo = builder.activity.getText(R.string.promo_header);
                                            int length = promo.length();
                                            TextPaint p = settings2.regularPaint;
                                            Canvas canvas2 = page.getCanvas();
                                            // The break strategy comes from titleStyle and the
                                            // hyphenation frequency from subtitleStyle, the same
                                            // as for item text below.
                                            StaticLayout.Builder headerLayoutB7 = StaticLayout.Builder.obtain(promo, 0, length, p, (int) (((float) canvas2.getWidth()) - ((float) 2 * settings2.pageMargins)))
                                                    .setLineSpacing(settings2.lineSpacing, 1.0f)
                                                    .setBreakStrategy(settings2.titleStyle)
                                                    .setHyphenationFrequency(settings2.subtitleStyle);
                                            StaticLayout headerLayoutB7_2 = headerLayoutB7.build();

                                            float headerH = headerLayoutB7_2.getHeight();
                                            float globalSpace = settings2.lineSpacing;

                                            /* The header goes above the current position and the position is restored */
                                            float adjust = 1.5f * headerH;
                                            // Shifts up by one and a half header heights plus the
                                            // spacing, e.g. headerH 20 and spacing 1.25 give
                                            // 31.25, so the header lands above the first item. The
                                            // reverse translate leaves the origin where the items
                                            // expect it.
                                            adjust += globalSpace;

                                            page.getCanvas().translate(0f, -adjust);

                                            headerLayoutB7_2.draw(page.getCanvas());

                                            page.getCanvas().translate(0f, adjust);
                                        }

                                        /* Compute header indentation
                                         * with the bullet point first */
                                        TextPaint strength = header.getKind() != 1 ?
                                                settings2.regularPaint :
                                                settings2.boldPaint;

                                        // Kind 1 nodes use the bold paint and all others the
                                        // regular one. ListItem nodes get a numbering prefix drawn
                                        // apart from their text, OutlineItem nodes get a bullet or
                                        // box inside their text, and other nodes draw only their
                                        // buffer.
                                        final boolean isListItem = header instanceof ListItem;

                                        boolean isOutline = header instanceof OutlineItem;

                                        // Set only for state 3, which draws a dash over the empty
                                        // box.
                                        boolean isEmpty = false;
                                        StringBuilder text;

                                        if (isListItem) {
                                            // The numbering waits in prefix until it is drawn
                                            // below.
                                            prefix = note2.formatNumbering((ListItem) header);
                                            text = new StringBuilder(header.getBuffer());
                                        } else if (isOutline) {
                                            /* Replace bullet with a check box where the item has a state */
                                            StringBuilder bullet = new StringBuilder().append(' ');
                                            // clampLevel counts from 1, so level 1 uses
                                            // bullets[0]; the modulo cycles deeper levels. With
                                            // three bullets, for example, level 4 uses index 3 % 3
                                            // = 0.
                                            String bulletString = builder.bullets[(/* 0-based index */builder.clampLevel(header) - 1) % builder.bullets.length];
                                            String bulletString2 = bullet.append(bulletString).append("    ").toString();

                                            text = new StringBuilder();
                                            OutlineItem item2 = (OutlineItem) header;
                                            // State 1 shows a checked box, 2 an empty box and 3 an
                                            // empty box marked for the dash; any other state keeps
                                            // the level bullet with its padding.
                                            switch (item2.state) {
                                                case 1:
                                                    bulletString2 = "\u2611  ";
                                                    text.append(bulletString2);
                                                    break;
                                                case 2:
                                                    text.append("\u2610  ");
                                                    break;
                                                case 3:
                                                    /* Crossed-out box: an en dash is drawn over it below */
                                                    text.append("\u2610  ");
                                                    isEmpty = true;
                                                    break;
                                                default:
                                                    /* Plain bullet */
                                                    text.append(bulletString2);
                                            }
                                            text.append(header.getBuffer());
                                        } else
                                            text = header.getBuffer();

                                        int bulletW = 0;

                                        // The numbering is laid out at full print width and drawn
                                        // at the item's origin. bulletW records its measured width
                                        // so the item text can be indented past it.
                                        if (prefix != null) {
                                            String bullet = prefix;
                                            int length = bullet.length();
                                            Canvas canvas2 = page.getCanvas();
                                            StaticLayout.Builder bulletLayout = StaticLayout.Builder.obtain(bullet, 0, length, strength, (int) (((float) canvas2.getWidth()) - ((float) 2 * settings2.pageMargins)));
                                            bulletLayout.setTextDirection(rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
                                            StaticLayout l = bulletLayout.build();
                                            Canvas canvas = page.getCanvas();
                                            if (canvas != null)
                                                l.draw(canvas);
                                            bulletW = (int) strength.measureText(bullet);

                                            // Cleared so the next node cannot reuse this
                                            // numbering.
                                            prefix = null;
                                        }

                                        // The dash gets the same start-side indent, clampLevel *
                                        // 14, as the first line of outline text, on the right side
                                        // when rtl. It is nudged by small fixed offsets and moved
                                        // back, so later drawing starts from the same origin.
                                        if (isEmpty) {
                                            TextPaint paint2 = strength;
                                            Canvas canvas3 = page.getCanvas();
                                            StaticLayout.Builder del = StaticLayout.Builder.obtain("\u2013", 0, 1, paint2, (int) (((float) canvas3.getWidth()) - ((float) 2 * settings2.pageMargins)));

                                            if (rtl)
                                                del.setIndents(null, new int[]{builder.clampLevel(header) * 14});
                                            else
                                                del.setIndents(new int[]{builder.clampLevel(header) * 14}, null);

                                            StaticLayout delL = del.setTextDirection(rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR)
                                                    .build();

                                            /* Draw the dash translated a little bit in the X and Y axis
                                             * and translate back */
                                            Canvas canvas4 = page.getCanvas();
                                            if (canvas4 != null)
                                                if (rtl) {
                                                    canvas4.translate(-2.30f, -0.65f);

                                                    delL.draw(canvas4);

                                                    canvas4.translate(2.30f, 0.65f);
                                                } else {
                                                    canvas4.translate(1.75f, -0.65f);

                                                    delL.draw(canvas4);

                                                    canvas4.translate(-1.75f, 0.65f);
                                                }
                                        }

                                        /* Italic spans for the ranges found in the text */
                                        SpannableString content = new SpannableString(text);

                                        OrgTimestamp EMPTY = OrgTimestamp.EMPTY;

                                        StringBuilder sb = new StringBuilder(text);
                                        // Timestamps are searched in a copy of the text, whose
                                        // offsets match content. Each one found gets a span from
                                        // delayDays to warningDays; the span uses the italic
                                        // typeface, or bold italic for kind 1 nodes.
                                        List<OrgTimestamp> allTimestamps = OrgTimestamp.findAllTimestamps(sb);

                                        for (final OrgTimestamp t : allTimestamps) {
                                            final TypefaceSpan fs;

                                            if (header.getKind() == 1) {
                                                Typeface headerTypeface = settings2.boldItalicPaint.getTypeface();
                                                fs = new TypefaceSpan(headerTypeface);
                                            } else {
                                                Typeface normalTypeface = settings2.italicPaint.getTypeface();
                                                fs = new TypefaceSpan(normalTypeface);
                                            }

                                            content.setSpan(fs, t.delayDays, t.warningDays, /* Spanned.SPAN_INCLUSIVE_INCLUSIVE */18);
                                        }
                                        CharSequence content2 = content;

                                        TextPaint strength2 = strength;

                                        // Taken from text, which holds the same characters as
                                        // content.
                                        int length = text.length();

                                        Canvas c_canvas = page.getCanvas();

                                        // The item wraps at the canvas width minus both margins,
                                        // e.g. Letter 612 - 2 * 96 = 420.
                                        StaticLayout.Builder headerLayoutB2 = StaticLayout.Builder.obtain(content2, 0, length, strength2, (int) (((float) c_canvas.getWidth()) - ((float) 2 * settings2.pageMargins)));

                                        headerLayoutB2.setLineSpacing(settings2.lineSpacing, 1.0f)
                                                .setBreakStrategy(settings2.titleStyle)
                                                .setHyphenationFrequency(settings2.subtitleStyle)
                                                .setTextDirection(rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);

                                        if (isListItem) {
                                            int[] iArr = new int[1];
                                            // List items indent every line past the numbering plus
                                            // 14, e.g. a prefix 20 wide gives 34; the single array
                                            // value also serves all later lines.
                                            bulletW = bulletW + 14;
                                            iArr[0] = bulletW;

                                            if (rtl)
                                                headerLayoutB2.setIndents(null, iArr);
                                            else
                                                headerLayoutB2.setIndents(iArr, null);
                                        } else if (isOutline) {
                                            // Outline items indent the first line by level * 14
                                            // and later lines one step more, e.g. level 2 gives 28
                                            // and then 42.
                                            int[] indents = {builder.clampLevel(header) * 14, (builder.clampLevel(header) + 1) * 14};
                                            if (rtl)
                                                headerLayoutB2.setIndents(null, indents);
                                            else
                                                headerLayoutB2.setIndents(indents, null);
                                        }

                                        StaticLayout headerLayout = headerLayoutB2.build();
                                        headerLayout.draw(page.getCanvas());

                                        /* Move below the item, with more space when its parent is a heading */
                                        float lineOffset = headerLayout.getHeight() + settings2.lineSpacing;
                                        // The advance is the layout height plus the line spacing
                                        // plus a gap, which is larger when the parent has kind 1.
                                        // For example, height 40, spacing 1.25 and a kind 1 parent
                                        // give 40 + 1.25 + 14.4 = 55.65.
                                        OutlineNode parent = header.parent;
                                        Integer parentKind = parent != null ? parent.getKind() : null;
                                        lineOffset += (parentKind == null || parentKind != 1 ? 4.8f : 14.400001f);

                                        // Moving the canvas down makes the next item draw at the
                                        // new origin, and currenth grows by the same amount for
                                        // the page-break test.
                                        page.getCanvas().translate(0f, lineOffset);

                                        currenth = currenth + lineOffset;
                                    }

                                    // export
                                    document.finishPage(page);
                                    // The last open page is finished first, because
                                    // PdfDocument.writeTo fails while a page is still open.
                                    stream = builder.activity.getContentResolver().openOutputStream(uri);
                                    try {
                                        document.writeTo(stream);
                                        document.close();
                                    } catch (Throwable exception) {
                                        document.close();
                                        CloseableKt.closeFinally(stream, exception);
                                        throw exception;
                                    }
                                } else {
                                    // No first page could be started, so the empty document is
                                    // written.
                                    stream = builder.activity.getContentResolver().openOutputStream(uri);
                                    try {
                                        document.writeTo(stream);
                                        document.close();
                                    } catch (Throwable exception) {
                                        document.close();
                                        CloseableKt.closeFinally(stream, exception);
                                        throw exception;
                                    }
                                }
                            }
                            // Closes the stream on each normal exit from the labelled block.
                            CloseableKt.closeFinally(stream, null);
                        }
                        // Cleared so a later result cannot reuse this exporter.
                        this.exporter = null;
                    }
                }
                finish();
            }
            // Every result, request 7 included, also reaches the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Finds a view by id once and keeps it in viewCache. A missing view is stored as null, and
     * since a null reads as absent it is searched again on each call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = (View) this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Removes the five stored export settings keys and then builds ExportPaints, so the new
     * instance is made with those keys absent.
     */
    public final ExportPaints createDefaultSettings() {
        SettingsStore.INSTANCE.removeSetting(PdfExportActivity.this, R.string.export_page_size_key);
        SettingsStore.INSTANCE.removeSetting(PdfExportActivity.this, R.string.export_page_margins_key);
        SettingsStore.INSTANCE.removeSetting(PdfExportActivity.this, R.string.export_line_spacing_key);
        SettingsStore.INSTANCE.removeSetting(PdfExportActivity.this, R.string.export_font_style_key);
        SettingsStore.INSTANCE.removeSetting(PdfExportActivity.this, R.string.export_promo_header_key);
        return new ExportPaints(PdfExportActivity.this);
    }

    /**
     * Every close of this activity, by cancel or after an export, plays the slide-down exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_slide_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slides this screen up over the previous one, which fades out.
        overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_fade_out);

        setContentView(R.layout.activity_list_export);
        // The result stays canceled unless something sets another one later.
        setResult(RESULT_CANCELED);

        /* Bind Extras */
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        String name = extras != null ? extras.getString("ListName") : null;
        // listName is never null after this line; a missing extra gives the empty string.
        listName = name != null ? name : "";

        /* Bind Views */
        TextView prompt = (TextView) findViewCached(R.id.prompt);
        prompt.setText(getString(R.string.share_as_pdf_param, listName));
        ((Button) findViewCached(R.id.button_cancel)).setOnClickListener(new ExportClickListener(0, PdfExportActivity.this));
        ((Button) findViewCached(R.id.button_export)).setOnClickListener(new ExportClickListener(1, PdfExportActivity.this));
    }

    /**
     * Creates a new BillingManager on each resume. Whenever the manager invokes its callback, the
     * callback attaches purchaseListener and queries subscriptions, so the form is locked or
     * unlocked again each time the activity returns.
     */
    @Override
    public void onResume() {
        final class QueryCallback extends Lambda implements Function0 {
            QueryCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Reads the field when invoked, so it uses whichever manager is current at that
                // time.
                BillingManager bmanager = billing;
                if (bmanager != null) {
                    bmanager.setListener(purchaseListener);
                    bmanager.queryPurchases("subs");
                }
                return Unit.INSTANCE;
            }
        }
        billing = new BillingManager(this, new QueryCallback());
        super.onResume();
    }

    /* Rethrows checked exceptions of the export unchanged */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets callers throw any Throwable without declaring it. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Has no members, so it adds no shared state.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
