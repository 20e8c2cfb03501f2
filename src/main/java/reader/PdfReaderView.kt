package reader

import android.graphics.Bitmap
import android.graphics.Color
import android.os.ParcelFileDescriptor
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import java.io.File

/**
 * Opens a PDF, from a file path or from bytes, and renders its pages to bitmaps with the PDF view's renderer
 * (PdfiumCore). Only one document is open at a time; opening another closes the previous one.
 */
class PdfReaderView {

    // The reader is made without a context; the renderer is given none.
    private val core = PdfiumCore(null)
    private var descriptor: ParcelFileDescriptor? = null
    private var document: PdfDocument? = null

    val pageCount: Int
        get() = document?.let { core.getPageCount(it) } ?: 0

    fun openFile(filePath: String) {
        close()
        val fd = ParcelFileDescriptor.open(File(filePath), ParcelFileDescriptor.MODE_READ_ONLY)
        descriptor = fd
        document = core.newDocument(fd, null)
    }

    fun openBytes(bytes: ByteArray) {
        close()
        document = core.newDocument(bytes, null)
    }

    /**
     * Renders page [index] on a white background, scaled to [width] pixels wide.
     */
    fun renderPage(index: Int, width: Int): Bitmap {
        val doc = document!!
        core.openPage(doc, index)
        val size = core.getPageSize(doc, index)
        val height = width * size.height / size.width
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        core.renderPageBitmap(doc, bitmap, index, 0, 0, width, height, false)
        return bitmap
    }

    fun close() {
        document?.let { core.closeDocument(it) }
        document = null
        descriptor?.close()
        descriptor = null
    }
}
