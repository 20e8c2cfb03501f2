/*
 * Shows a PDF fetched over HTTP, with a title bar and a back button. onCreate reads the "URL" and
 * "TITLE" extras, sets up the views and starts loadPdf in lifecycleScope. loadPdf opens the
 * connection on the IO dispatcher and hands the response stream to the PDF view on the main
 * thread. The loading dialog is shared by the show and dismiss helpers, and it closes on load,
 * render error, non-200 status or exception.
 */
package com.soldara.cfg.hbk.mobile.Views.Activities

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.binding.PdfViewActivityBinding
import app.dialogs.AlertDialogs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

class PdfViewActivity : AppCompatActivity() {

    companion object {
        private val TAG = PdfViewActivity::class.simpleName

        fun getTag() = TAG
    }

    private lateinit var binding: PdfViewActivityBinding
    private lateinit var loadingDialog: AlertDialog

    private fun dismissLoadingDialog() {
        // Dismisses only a dialog that was created and is on screen, and only while the activity
        // is still alive.
        if (this::loadingDialog.isInitialized && loadingDialog.isShowing &&
            !this@PdfViewActivity.isDestroyed && !this@PdfViewActivity.isFinishing) {
            loadingDialog.dismiss()
        }
    }

    private suspend fun loadPdf(pdfUrl: String) {
        showLoadingDialog()
        withContext(Dispatchers.IO) {
            var urlConnection: HttpURLConnection? = null
            try {
                val url = URL(pdfUrl)
                urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.instanceFollowRedirects = true

                urlConnection.connect()

                // Redirects have already been followed, so only the final status counts. Any other
                // code, such as 404, just closes the dialog and leaves the view empty.
                if (urlConnection.responseCode == 200) {
                    val inputStream = urlConnection.inputStream
                    // The view's builder runs on the main thread. The connection is not
                    // disconnected on this path, so the stream stays open for the view.
                    withContext(Dispatchers.Main) {
                        binding.pdfView.fromStream(inputStream)
                            .enableSwipe(false)
                            .swipeHorizontal(true)
                            .onLoad {
                                dismissLoadingDialog()
                            }
                            .onError {
                                dismissLoadingDialog()
                            }
                            .load()
                    }
                } else {
                    urlConnection.disconnect()
                    withContext(Dispatchers.Main) {
                        dismissLoadingDialog()
                    }
                }

            } catch (e: Exception) {
                Log.e(getTag(), "Unable to load PDF", e)
                urlConnection?.disconnect()
                withContext(Dispatchers.Main) {
                    dismissLoadingDialog()
                }
            }
        }
    }

    private fun setupViews(title: String?) {
        binding.backIv.setOnClickListener {
            this@PdfViewActivity.finish()
        }

        binding.titleTv.text = title
    }

    private fun showLoadingDialog() {
        // Closes any earlier dialog first, so repeated calls replace it rather than stack dialogs.
        dismissLoadingDialog()

        // On a finishing activity no new dialog is made, so the field keeps its previous value or
        // stays uninitialized.
        if (!this@PdfViewActivity.isDestroyed && !this@PdfViewActivity.isFinishing) {
            loadingDialog = AlertDialogs.showBlankDialog(this@PdfViewActivity)
            loadingDialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PdfViewActivityBinding.inflate(layoutInflater)

        val url = intent.getStringExtra("URL")
        val title = intent.getStringExtra("TITLE")

        setContentView(binding.root)
        setupViews(title)

        // Without a "URL" extra, nothing loads and no dialog appears.
        if (url != null) {
            lifecycleScope.launch {
                loadPdf(url)
            }
        }
    }

    override fun onDestroy() {
        if (this::loadingDialog.isInitialized) loadingDialog.dismiss()
        super.onDestroy()
    }
}
