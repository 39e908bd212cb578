/*
 * Robolectric shadow for PdfDocument, registered through @Implements. It records each finished
 * page's PageInfo in the order finishPage is called, and writes a minimal PDF text from that list.
 * startPage has to be paired with finishPage for a page to count; a page that is started but not
 * finished is drawn on and then forgotten.
 */
package com.weldera.cynedor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform's PDF renderer, which Robolectric lacks (its native document is never
 * made): each page draws on a bitmap of the page's size, and writeTo writes a plain PDF with one
 * empty page per finished page, at the size the app asked for.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    /**
     * Grows in finishPage order, and writeTo numbers its objects by index into this list.
     */
    private final List<PdfDocument.PageInfo> pages = new ArrayList<>();

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        // A real bitmap of the page's size backs the canvas, so the app's drawing calls run and
        // respect the page bounds even though nothing is written from them.
        Canvas canvas = new Canvas(Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888));
        // PdfDocument.Page has no public constructor, so one is built by reflection around this
        // canvas and the app's PageInfo.
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        pages.add(page.getInfo());
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        // Returns the live list, so pages finished later also show through a list obtained
        // earlier.
        return pages;
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        // Object 1 is the catalog and object 2 the page tree. Page i becomes object 3 + i, so two
        // pages give the Kids entry "3 0 R 4 0 R " and a Count of 2.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(3 + i).append(" 0 R ");
        }
        pdf.append("2 0 obj << /Type /Pages /Count ").append(pages.size()).append(" /Kids [").append(kids).append("] >> endobj\n");
        for (int i = 0; i < pages.size(); i++) {
            pdf.append(3 + i).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 ")
                    .append(pages.get(i).getPageWidth()).append(' ').append(pages.get(i).getPageHeight()).append("] >> endobj\n");
        }
        pdf.append("trailer << /Root 1 0 R >>\n%%EOF\n");
        // The text is pure ASCII, so writing US_ASCII bytes keeps the output exactly as built.
        out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }

    @Implementation
    protected void close() {
    }
}
