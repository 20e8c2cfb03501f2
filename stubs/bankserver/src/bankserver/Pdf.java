/*
 * Replacement of the bank's server for tests and runs (not part of the app).
 * Pdf: writes small valid PDFs (PDF 1.4, Helvetica, WinAnsi text): one page for a mailbox message, or numbered
 * pages (/stub/pdf), so no binary file is kept in the tree.
 */
package bankserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Pdf {
    private Pdf() {}

    private static final Charset LATIN1 = StandardCharsets.ISO_8859_1;

    static byte[] page(String title, List<String> lines) {
        StringBuilder text = new StringBuilder();
        text.append("BT\n/F1 16 Tf\n50 780 Td\n(").append(escape(title)).append(") Tj\n/F1 11 Tf\n");
        for (String line : lines) {
            text.append("0 -18 Td\n(").append(escape(line)).append(") Tj\n");
        }
        text.append("ET\n");
        return document(List.of(text.toString()));
    }

    /** Pages that say only "Seite i von n". */
    static byte[] pages(int count) {
        List<String> texts = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            texts.add("BT\n/F1 11 Tf\n50 780 Td\n(Seite " + i + " von " + count + ") Tj\nET\n");
        }
        return document(texts);
    }

    /** One A4 page for each content stream. */
    private static byte[] document(List<String> contents) {
        List<Object> objects = new ArrayList<>(); // a dictionary (String) or a content stream (byte[])
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < contents.size(); i++) kids.append(4 + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + contents.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        for (int i = 0; i < contents.size(); i++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] "
                + "/Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            objects.add(contents.get(i).getBytes(LATIN1));
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, "%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        long[] offsets = new long[objects.size()];
        for (int i = 0; i < objects.size(); i++) {
            offsets[i] = out.size();
            write(out, (i + 1) + " 0 obj\n");
            if (objects.get(i) instanceof String) {
                write(out, objects.get(i) + "\n");
            } else {
                byte[] stream = (byte[]) objects.get(i);
                write(out, "<< /Length " + stream.length + " >>\nstream\n");
                out.writeBytes(stream);
                write(out, "\nendstream\n");
            }
            write(out, "endobj\n");
        }
        long xref = out.size();
        write(out, "xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (long off : offsets) {
            write(out, String.format("%010d 00000 n \n", off));
        }
        write(out, "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(LATIN1));
    }

    private static String escape(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : (s == null ? "" : s).toCharArray()) {
            if (ch == '(' || ch == ')' || ch == '\\') b.append('\\').append(ch);
            else if (ch == '\u20ac') b.append("EUR");
            else if (ch < 32 || ch > 255) b.append('?');
            else b.append(ch);
        }
        return b.toString();
    }
}
