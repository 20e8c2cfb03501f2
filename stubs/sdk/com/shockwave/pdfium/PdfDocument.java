// Stand-in for pdfium-android's open document (see PdfiumCore): the size of each page, in page order.
package com.shockwave.pdfium;

import com.shockwave.pdfium.util.Size;
import java.util.List;

public final class PdfDocument {
    final List<Size> pageSizes;

    PdfDocument(List<Size> pageSizes) {
        this.pageSizes = pageSizes;
    }
}
