// Stand-in for pdfium-android (com.shockwave.pdfium), the native PDF renderer of android-pdf-viewer, whose native
// library does not load on the JVM host. It has only what the viewer calls: it reads the page tree from the PDF's
// own bytes (page count, each page's MediaBox) and draws every page as a plain white page. Objects kept in
// compressed object streams are not read: a page tree there fails to open.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;
import com.shockwave.pdfium.util.Size;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+(\\d+)\\s+obj\\b(.*?)\\bendobj", Pattern.DOTALL);
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+(\\d+)\\s+R\\b");
    private static final Pattern ROOT = Pattern.compile("/Root\\s+(\\d+)\\s+(\\d+)\\s+R\\b");
    private static final Pattern PAGES = Pattern.compile("/Pages\\s+(\\d+)\\s+(\\d+)\\s+R\\b");
    private static final Pattern KIDS = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[([^\\]]*)\\]");

    /** The stand-in needs no context. */
    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        return newDocument(new FileInputStream(fd.getFileDescriptor()).readAllBytes(), password);
    }

    /** The password is not needed: the stand-in reads no encrypted content. */
    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        Map<String, String> objects = new HashMap<>();
        Matcher object = OBJECT.matcher(text);
        while (object.find()) {
            // A later update of an object replaces the earlier one.
            objects.put(object.group(1) + " " + object.group(2), object.group(3));
        }
        String catalog = null;
        Matcher root = ROOT.matcher(text);
        while (root.find()) {
            catalog = objects.get(root.group(1) + " " + root.group(2));
        }
        Matcher pages = PAGES.matcher(catalog == null ? "" : catalog);
        if (!pages.find()) throw new IOException("No page tree found");
        List<Size> sizes = new ArrayList<>();
        addPages(objects, pages.group(1) + " " + pages.group(2), null, sizes);
        return new PdfDocument(sizes);
    }

    /** Adds the pages under node [ref] in order; a node without its own MediaBox takes its parent's. */
    private static void addPages(Map<String, String> objects, String ref, Size inherited, List<Size> sizes)
            throws IOException {
        String node = objects.get(ref);
        if (node == null) throw new IOException("Page tree object " + ref + " not found");
        Size size = inherited;
        Matcher box = MEDIA_BOX.matcher(node);
        if (box.find()) {
            String[] v = box.group(1).trim().split("\\s+");
            size = new Size(Math.round(Math.abs(Float.parseFloat(v[2]) - Float.parseFloat(v[0]))),
                Math.round(Math.abs(Float.parseFloat(v[3]) - Float.parseFloat(v[1]))));
        }
        Matcher kids = KIDS.matcher(node);
        if (kids.find()) {
            Matcher kid = REF.matcher(kids.group(1));
            while (kid.find()) addPages(objects, kid.group(1) + " " + kid.group(2), size, sizes);
        } else {
            if (size == null) throw new IOException("Page " + ref + " has no MediaBox");
            sizes.add(size);
        }
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageSizes.size();
    }

    public Size getPageSize(PdfDocument doc, int index) {
        return doc.pageSizes.get(index);
    }

    /** Checks that the page exists; the stand-in keeps no open page, so the handle is the page index. */
    public long openPage(PdfDocument doc, int index) {
        doc.pageSizes.get(index);
        return index;
    }

    /** Draws the page as a plain white page: the bitmap, a part of the page, is filled white. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int index, int startX, int startY,
            int drawSizeX, int drawSizeY, boolean annotations) {
        bitmap.eraseColor(Color.WHITE);
    }

    /** The stand-in reads no links: a tap on a page finds none. */
    public List<Object> getPageLinks(PdfDocument doc, int index) {
        return Collections.emptyList();
    }

    /** Nothing native to free. */
    public void closeDocument(PdfDocument doc) {
    }
}
