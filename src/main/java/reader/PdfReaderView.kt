package reader

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.File

/**
 * Opens a PDF, from a file path or from bytes, and renders its pages to bitmaps. Only one document
 * is open at a time; opening another closes the previous one.
 */
class PdfReaderView {

    private var descriptor: ParcelFileDescriptor? = null
    private var renderer: PdfRenderer? = null
    private var tempFile: File? = null

    val pageCount: Int
        get() = renderer?.pageCount ?: 0

    fun openFile(filePath: String) {
        close()
        val fd = ParcelFileDescriptor.open(File(filePath), ParcelFileDescriptor.MODE_READ_ONLY)
        descriptor = fd
        renderer = PdfRenderer(fd)
    }

    /**
     * The renderer needs a seekable file, so the bytes are written to a temporary file first; it is
     * deleted again by [close].
     */
    fun openBytes(bytes: ByteArray) {
        close()
        val file = File.createTempFile("pdf_reader", ".pdf")
        file.writeBytes(bytes)
        tempFile = file
        val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        descriptor = fd
        renderer = PdfRenderer(fd)
    }

    /**
     * Renders page [index] on a white background, scaled to [width] pixels wide.
     */
    fun renderPage(index: Int, width: Int): Bitmap {
        val page = renderer!!.openPage(index)
        try {
            val height = width * page.height / page.width
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            return bitmap
        } finally {
            page.close()
        }
    }

    fun close() {
        renderer?.close()
        renderer = null
        descriptor?.close()
        descriptor = null
        tempFile?.delete()
        tempFile = null
    }
}
