/*
 * Activity that reads PDF data and toolbar styling from intent extras and shows each page in a
 * vertical RecyclerView. Loading is done by handing the bytes or file path to a PdfReaderView and
 * then building a PdfPageAdapter over it. The PdfReaderView is created in onCreate before any
 * loading and is closed in onDestroy, so it lives as long as the activity. The two protected load
 * methods let subclasses load content by other routes, but only after onCreate has set up the view
 * and reader.
 */
package de.solbenex.olbfoundation.views.pdfreader

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.PdfReaderBinding
import adapter.PdfPageAdapter
import reader.PdfReaderView

/*
  Shows a PDF passed in the intent, either as a byte array or as a file path.
  Toolbar colour, title and button images can also be set through intent extras.
*/
open class PDFReaderActivity : AppCompatActivity() {

    protected lateinit var view: PdfReaderBinding
    /**
     * Owned by this activity. Created in onCreate and closed in onDestroy, so calling loadFile or
     * loadBytes before onCreate would fail on the uninitialised property.
     */
    private lateinit var pdfReaderView: PdfReaderView

    /**
     * Opens the file first, so the adapter it then builds can read pages from an already-opened
     * reader. Any previous adapter is replaced.
     */
    protected fun loadFile (filePath: String) {
        pdfReaderView.openFile(filePath)
        view.recyclerView.layoutManager = LinearLayoutManager(this)
        view.recyclerView.adapter = PdfPageAdapter(pdfReaderView)
    }

    protected fun loadBytes (pdfByteArray: ByteArray) {
        pdfReaderView.openBytes(pdfByteArray)
        view.recyclerView.layoutManager = LinearLayoutManager(this)
        view.recyclerView.adapter = PdfPageAdapter(pdfReaderView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pdfReaderView = PdfReaderView()
        view = PdfReaderBinding.inflate(layoutInflater)

        view.toolbar.setBackButtonAction { finish() }

        // -1 is the marker for an extra that was not supplied. The extra holds a colour resource
        // id, which getColor turns into a colour value.
        val primaryColorResource = intent.getIntExtra("PRIMARY_COLOR", -1)
        if (primaryColorResource != -1) {
            window.statusBarColor = getColor(primaryColorResource)
            view.toolbar.setBgColor(getColor(primaryColorResource))
        }
        val backButtonResource = intent.getIntExtra("BACK_BTN_RES_ID", -1)
        if (backButtonResource != -1) view.toolbar.setBackButtonImage(backButtonResource)

        val title = intent.getStringExtra("PDF_TITLE")
        title?.let { x -> view.toolbar.setTitle(x) }

        val titleStyleResource = intent.getIntExtra("PDF_TITLE_STYLE", -1)
        if (titleStyleResource != -1) view.toolbar.setTitleStyle(titleStyleResource)

        val actionButtonResource = intent.getIntExtra("ACTION_BTN_RES_ID", -1)
        if (actionButtonResource != -1) view.toolbar.setActionButtonImage(actionButtonResource)

        // If both byte array and path extras are given, both are loaded in turn and the file
        // path's adapter replaces the byte-array one.
        val byteArray = intent.getByteArrayExtra("PDF_BYTE_ARRAY_DATA")
        byteArray.let { x -> if (x != null) loadBytes(x) }

        val filePath = intent.getStringExtra("PDF_FILE_PATH")
        filePath.let { x -> if (x != null) loadFile(x) }

        // Set only after all toolbar and list setup, so the first layout already shows the
        // configured state.
        setContentView(view.root)
    }

    override fun onDestroy() {
        // Closes the reader before the superclass teardown.
        pdfReaderView.close()
        super.onDestroy()
    }
}
