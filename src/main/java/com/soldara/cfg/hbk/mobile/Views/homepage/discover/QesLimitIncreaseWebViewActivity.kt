/*
 * Hosts a web page in a WebView, shows a blank dialog while pages load, and returns a
 * RedirectOutcome to the caller. Every link the page follows is passed to the injected
 * BriveVexHandler's handleUrl. While the activity is resumed, the handler also holds a callback
 * that stores an outcome and closes the screen. Because finish is overridden, every exit returns
 * RESULT_OK with the outcome under "RESULT_KEY". Requests for a new window are sent to tryOpenUrl
 * instead.
 */
package com.soldara.cfg.hbk.mobile.Views.homepage.discover

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.binding.QesLimitIncreaseWebViewActivityBinding
import app.brivevex.RedirectOutcome
import app.brivevex.BriveVexHandler
import app.dialogs.AlertDialogs
import app.dialogs.tryOpenUrl
import discover.DiscoverIntentHelper
import org.koin.android.ext.android.inject

class QesLimitIncreaseWebViewActivity : AppCompatActivity() {

    companion object {
        val TAG: String? = QesLimitIncreaseWebViewActivity::class.simpleName
    }

    private lateinit var binding: QesLimitIncreaseWebViewActivityBinding
    private var loadingDialog: Dialog? = null

    private val viewModel: BriveVexHandler by inject<BriveVexHandler>()
    /**
     * Starts as CANCELLED, so leaving through back or the close button without the handler
     * reporting anything still returns CANCELLED.
     */
    private var result: RedirectOutcome = RedirectOutcome.CANCELLED

    private fun dismissLoadingDialog() {
        // Skipped once the activity is finishing or destroyed, because the dialog's window belongs
        // to this activity.
        if (this.isDestroyed || this.isFinishing) {
            return
        }
        loadingDialog?.dismiss()
    }

    private fun showLoadingDialog() {
        if (this.isDestroyed || this.isFinishing) {
            return
        }
        loadingDialog?.show()
    }

    private fun setupWebView() {
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.javaScriptEnabled = true
        // With multiple windows on, links that ask for a new window reach onCreateWindow below
        // instead of loading in this WebView.
        binding.webView.settings.setSupportMultipleWindows(true)

        // Register client, which handles when the web page is loading something
        binding.webView.webViewClient =
            object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    dismissLoadingDialog()
                    super.onPageFinished(view, url)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    showLoadingDialog()
                    super.onPageStarted(view, url, favicon)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): Boolean {
                    // The handler's answer decides the load: true stops the WebView from loading
                    // the URL, and false lets it load as usual.
                    return viewModel.handleUrl(request?.url.toString())
                }
            }

        binding.webView.webChromeClient =
            object : WebChromeClient() {
                override fun onCreateWindow(
                    view: WebView?,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message?,
                ): Boolean {
                    // The extra is the URL of the link last touched. When it is present, the link
                    // opens through tryOpenUrl and false is returned, so no new WebView window is
                    // created.
                    val url = view?.hitTestResult?.extra
                    if (url != null) {
                        this@QesLimitIncreaseWebViewActivity.tryOpenUrl(url)
                        return false
                    } else {
                        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                    }
                }
            }
    }

    private fun onCancelClicked(view: View) {
        result = RedirectOutcome.CANCELLED
        finish()
    }

    /**
     * Set the result for the current activity and finish it.
     */
    private fun onWebLimitIncreaseWebAction(outcome: RedirectOutcome) {
        result = outcome
        finish()
    }

    override fun finish() {
        // Always RESULT_OK, so the caller must read the RESULT_KEY extra to tell a cancel from any
        // other outcome.
        setResult(RESULT_OK, Intent().putExtra("RESULT_KEY", result))
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupWebView, which configures binding.webView.
        binding = QesLimitIncreaseWebViewActivityBinding.inflate(layoutInflater)

        loadingDialog = AlertDialogs.showBlankDialog(this)

        setupWebView()

        // Extract URL from Intent and load it
        DiscoverIntentHelper.extractUrl(intent)?.let { url -> binding.webView.loadUrl(url) }

        binding.closeButton.setOnClickListener { onCancelClicked(it) }

        setContentView(binding.root)
    }

    override fun onResume() {
        // Registered only between onResume and onPause, so the handler cannot finish this activity
        // while it is paused.
        viewModel.setCallback(this::onWebLimitIncreaseWebAction)
        super.onResume()
    }

    override fun onPause() {
        viewModel.setCallback(null)
        super.onPause()
    }

    override fun onDestroy() {
        // Dismissed without the finishing check, and the reference is dropped so the dialog is not
        // kept after destroy.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }
}
