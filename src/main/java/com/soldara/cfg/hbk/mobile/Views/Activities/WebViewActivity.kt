/*
 * Shows a web page, an HTML snippet or a PDF inside one activity, chosen from a Destination
 * ordinal and string extras in the starting intent. onCreate decides what to load, either
 * setupForType for a fixed destination or loadContent for a link or HTML passed in. URL pages go
 * through showUrl(url, title), whose WebViewClient sends every link click through handleLinkClick
 * and isWithinHost, fills in the feedback form when a page finishes, and calls handleUrl. HTML
 * goes through showHtml, whose client opens every link outside the app. PDFs offered as downloads
 * are fetched on the IO dispatcher and streamed into pdfView. All of these paths share one loading
 * dialog through showLoading and hideLoading.
 */
package com.soldara.cfg.hbk.mobile.Views.Activities

import app.analytics.AnalyticsTracker as AdobeManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.config.Destination
import app.config.EnvironmentConfig
import app.config.WebLinks
import app.binding.ActivityWebBinding
import de.solbenex.onlinebanking.R
import app.dialogs.AlertDialogs
import app.dialogs.openExternalUrl
import app.dialogs.replaceBulletCharacter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.MainViewModel
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar

class WebViewActivity : AppCompatActivity() {
    /**
     * Set in onCreate for NODESTINATION or in setupForType otherwise; when no link arrives it
     * stays "" and no page is loaded.
     */
    lateinit var url: String
    /**
     * This is the view binding, not a WebView; several methods take a WebView parameter with the
     * same name that hides it, so inside them webView means the real WebView.
     */
    lateinit var webView: ActivityWebBinding
    private val viewModel: MainViewModel by viewModel()
    /**
     * Read later from onPageFinished to decide whether to fill in the form, so it must be set in
     * onCreate before any page loads.
     */
    private lateinit var type: Destination
    /**
     * At most one dialog is kept; showLoading always dismisses the old one before making a new
     * one.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Reset to "" in setupForType and set only for the five restricted destinations; for
     * NODESTINATION it is never assigned, so it is only read when restrictToHost is true.
     */
    protected lateinit var hostUrl: String
    protected lateinit var pageTitle: String
    /**
     * Stays false unless setupForType picks a restricted destination, so links on feedback,
     * generic and NODESTINATION pages always load in place.
     */
    private var restrictToHost: Boolean = false

    private fun dismissAndLoad(webView: WebView, url: String) {
        hideLoading()
        showUrl(webView, url)
    }

    /**
     * removeAllCookies(null) clears the cookies of every site, not just the current one, and does
     * so only when the current page has a cookie. A WebView that has loaded nothing yet has a null
     * url, so the first load clears nothing.
     */
    private fun clearCookies() {
        val cookieManager = CookieManager.getInstance()
        if (webView.webViewWeb.url != null) {
            val cookie = cookieManager.getCookie(webView.webViewWeb.url)
            if (!cookie.isNullOrEmpty()) {
                cookieManager.removeAllCookies(null)
            }
        }
    }

    /**
     * Runs after every finished page with the tracker parameter already stripped. A blank page
     * whose target contains "google" is reloaded. A page whose own URL, once stripped, equals the
     * target counts as done. Any other URL ending in ".pdf" is loaded directly.
     */
    private fun handleUrl(webView: WebView?, url: String?) {
        if (webView != null && webView.title?.startsWith("about:blank") == true && url != null && url.contains("google")) {
            dismissAndLoad(webView, url)
        } else {
            val modified = AdobeManager.stripMcParamFromUrl(webView?.url ?: "")
            // The page already shows this URL, so loading is done
            if (webView != null && modified == url) {
                hideLoading()
            } else {
                loadPdf(webView, url.orEmpty())
            }
        }
    }

    /**
     * Returning true tells the WebView not to load the link itself, because showUrl loads it
     * instead. An exception returns false, so the WebView falls back to loading the link normally.
     * If restrictToHost is set but hostUrl is blank, links load in place.
     */
    private fun handleLinkClick(webView: WebView, url: String): Boolean {
        try {
            if (restrictToHost) {
                if (hostUrl.isNotBlank()) {
                    // Links outside the host are opened externally
                    if (isWithinHost(url)) {
                        showUrl(webView, url)
                    } else {
                        openExternalUrl(this, url)
                    }
                    return true
                }
            }
            showUrl(webView, url)
            return true
        } catch (e: Exception) {
            Log.d(TAG, "Error handling link: $e")
            return false
        }
    }

    private fun isWithinHost(url: String): Boolean {
        val hasScheme = hostUrl.contains("://")
        val base = Uri.parse(if (hasScheme) hostUrl else "https://$hostUrl")
        val target = Uri.parse(url)
        val baseHost = base.host ?: return false
        if (!baseHost.equals(target.host, ignoreCase = true)) return false
        val scheme = target.scheme ?: return false
        if (hasScheme) {
            if (!scheme.equals(base.scheme, ignoreCase = true)) return false
        } else if (!scheme.equals("https", ignoreCase = true) && !scheme.equals("http", ignoreCase = true)) {
            return false
        }
        // The check is a plain string prefix on the path; an empty base path accepts every path on
        // the host.
        val basePath = base.path.orEmpty().trimEnd('/')
        return basePath.isEmpty() || target.path.orEmpty().startsWith(basePath)
    }

    /**
     * Loading is asynchronous. The tracker hands back an enriched URL in a callback, and post
     * queues loadUrl onto the WebView's UI thread whatever thread the callback runs on.
     */
    private fun showUrl(webView: WebView, url: String) {
        AdobeManager.fetchMcvid(url) { enrichedUrl ->
            webView.post { webView.loadUrl(enrichedUrl) }
        }
    }

    /**
     * JSONObject.quote turns data into a JavaScript string literal, so quotes in the value are
     * escaped. The name is inserted as it is, and only the first element with that name is set.
     * The empty callback discards the result, so a missing field goes unnoticed.
     */
    fun fillFormField(name: String, data: String) {
        webView.webViewWeb.evaluateJavascript("javascript:document.getElementsByName(\"$name\")[0].value = ${JSONObject.quote(data)}") {}
    }

    /**
     * Does nothing without a current user; a null email becomes "" and goes into both email
     * fields. The hidden date is the current time in Date.toString form. It runs on every finished
     * page for feedback types, not only the first.
     */
    private fun fillFormFields(type: Destination) {
        val accountDetails = EnvironmentConfig.currentUser
        if (accountDetails != null) {
            val date = Calendar.getInstance()
            accountDetails.let { account ->
                val email = account.emailAddress.orEmpty()
                fillFormField(FORM_CONTRACT, account.dossierNumber)
                fillFormField(FORM_FIRST_NAME, account.customerFirstName)
                fillFormField(FORM_LAST_NAME, account.customerSurname)
                fillFormField(FORM_EMAIL, email)
                fillFormField(FORM_EMAIL_CHECK, email)
                fillFormField(FORM_HIDDEN_DATE, date.time.toString())
                if (type == Destination.FEEDBACK) {
                    fillFormField(
                        FORM_FEEDBACK_TOPIC, "$FORM_FEEDBACK_TOPIC_VALUE"
                    )
                    // Hide all conditional groups and show only the one for the feedback topic
                    webView.webViewWeb.evaluateJavascript(
                        """javacript:document.querySelectorAll('[data-conditional-group')
                .forEach(element => element.style.display = "none");
            document.querySelectorAll('[data-conditional-group="$FORM_FEEDBACK_TOPIC$FORM_FEEDBACK_TOPIC_VALUE"]')
            .forEach(element => element.style.display = "block");"""
                    ) {}
                }
            }
        }
    }

    /**
     * Both legal-info observers render only the first screenData entry as HTML. Any navigation
     * emission closes the activity whatever its value. The back button is wired once here so it
     * works before any data arrives.
     */
    private fun observeViewModel() {
        viewModel.getLegalInfo().observe(this) { info ->
            if (info != null ) {
                val data = info.screenData[0]
                showHtml(data.content, data.label)
            }
            setupBackButton()
        }

        viewModel.getLegalInfoDetails().observe(this) { details ->
            if (details != null) {
                val data = details.screenData[0]
                showHtml(data.content, data.label)
            }
            setupBackButton()
        }
        viewModel.getNavigation().observe(this) { actions ->
            finish()
        }
        setupBackButton()
    }

    /**
     * Calls the activity's own back handling; it does not step back through the WebView history.
     */
    private fun setupBackButton() {
        webView.webViewBack.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Every link in the HTML is handed to openExternalUrl, so nothing navigates inside this
     * WebView. The padding script runs after each finished page because the body exists only then.
     */
    private fun showHtml(html: String, title: String?) {
        webView.webViewWeb.isVerticalScrollBarEnabled = false
        webView.webViewWeb.webViewClient = object : WebViewClient() {

            override fun onPageFinished(webView: WebView?, url: String?) {
                webView?.loadUrl(
                    "javascript:(function(){ " +
                            "document.body.style.paddingTop = '30px'; " +
                            "document.body.style.paddingRight = '30px'; " +
                            "document.body.style.paddingLeft = '30px';" +
                            "})();"
                )
                hideLoading()
            }

            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(webView, url, favicon)
                showLoading()
            }

            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                openExternalUrl(this@WebViewActivity, url)
                return true
            }
        }

        webView.webViewWeb.settings.defaultTextEncodingName = "utf-8"
        // A null base URL gives the content no site origin; bullets are rewritten before the HTML
        // is loaded.
        webView.webViewWeb.loadDataWithBaseURL(null, html.replaceBulletCharacter(), "text/html", "UTF-8", null)
        webView.webViewTitle.text = title
    }

    /**
     * Installs a new client, replacing any earlier one, before the load starts, so the first
     * page's callbacks already use it.
     */
    private fun showUrl(url: String, title : String) {
        clearCookies()
        webView.webViewWeb.isVerticalScrollBarEnabled = false
        webView.webViewWeb.webViewClient = object : WebViewClient() {
            override fun onPageFinished(webView: WebView?, url: String?) {
                // Both feedback destinations fill the form; the topic and group script is added
                // only for FEEDBACK.
                when (type) {
                    Destination.FEEDBACK -> fillFormFields(type)
                    Destination.FEEDBACK_NO_REASON -> fillFormFields(type)
                    else -> {}
                }
                val strippedUrl = url?.let { AdobeManager.stripMcParamFromUrl(it) }
                Log.d(TAG, "onPageFinished: $strippedUrl")
                handleUrl(webView, strippedUrl)
            }

            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                showLoading()
                val strippedUrl = url?.let { AdobeManager.stripMcParamFromUrl(it) }
                Log.d(TAG, "onPageStarted: $strippedUrl")
                super.onPageStarted(webView, url, favicon)
            }

            // Handles both the request-based and the string-based callback. Each strips the
            // tracker parameter first, so handleLinkClick and isWithinHost compare the bare
            // address. A null WebView or request falls back to the default behaviour.
            override fun shouldOverrideUrlLoading(
                webView: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return if (webView == null || request == null) {
                    super.shouldOverrideUrlLoading(webView, request)
                } else {
                    val link = AdobeManager.stripMcParam(request.url).toString()
                    Log.d(TAG, "shouldOverrideUrlLoading-ResourceRequest: $link")
                    handleLinkClick(webView, link)
                }
            }

            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                val link = AdobeManager.stripMcParamFromUrl(url)
                Log.d(TAG, "shouldOverrideUrlLoading: $link")
                return handleLinkClick(webView, link)
            }
        }

        webView.webViewWeb.let {
            showUrl(it, url)
        }

        webView.webViewTitle.text = title
    }

    /**
     * The test is case-sensitive, so ".PDF" is not matched; a null WebView makes it a no-op.
     */
    private fun loadPdf(webView: WebView?, url: String) {
        if(url.endsWith(".pdf")){
            webView?.loadUrl(url)
        }
    }

    /**
     * Passes the destination's string resource to loadPage as the title; FAQ, contact,
     * not-a-client, imprint and data protection all keep links on WebLinks.baseUrl. Returns true
     * only when a non-empty URL was handed to loadPage.
     */
    private fun setupForType(type: Destination): Boolean {
        var message : String = ""
        hostUrl = ""
        when (type) {
            Destination.FAQ -> {
                url = WebLinks.faqUrl
                hostUrl = WebLinks.baseUrl
                pageTitle = WebLinks.domain
                message = getString(R.string.loginFAQ)
                restrictToHost = true
            }

            Destination.CONTACTUS -> {
                url = WebLinks.helpCenterUrl
                hostUrl = WebLinks.baseUrl
                pageTitle = WebLinks.domain
                message = getString(R.string.contact)
                restrictToHost = true
            }

            Destination.NOTACLIENT -> {
                url = WebLinks.mastercardUrl
                hostUrl = WebLinks.baseUrl
                pageTitle = WebLinks.domain
                message = getString(R.string.notAClient)
                restrictToHost = true
            }

            Destination.IMPRINT -> {
                url = WebLinks.imprintUrl
                hostUrl = WebLinks.baseUrl
                pageTitle = WebLinks.domain
                message = getString(R.string.profile_print)
                restrictToHost = true
            }

            Destination.DATA_PROTECTION -> {
                url = WebLinks.privacyUrl
                hostUrl = WebLinks.baseUrl
                pageTitle = WebLinks.domain
                message = getString(R.string.data_protection)
                restrictToHost = true
            }
            Destination.FEEDBACK, Destination.FEEDBACK_NO_REASON -> {
                url = WebLinks.helpUrl
                message = getString(R.string.contact)
            }

            else -> {
                // Destinations without their own case rely on the GENERIC_CARD_LINK extra; null or
                // empty leaves url as "".
                val redirectionLink = intent.getStringExtra("GENERIC_CARD_LINK")
                url = if (redirectionLink.isNullOrEmpty()) "" else redirectionLink
            }
        }

        if (url.isNotEmpty()) {
            loadPage(url, message)
            return true
        }

        return false
    }

    fun loadHtml(html: String, title: String) {
        if (html.isNotEmpty()) {
            showHtml(html, title)
        }
    }

    fun loadPage(url: String, title: String) {
        if (url.isNotEmpty()) {
            showUrl(url, title)
        }
    }

    /**
     * A URL wins over HTML when both are given; if both are null nothing is loaded.
     */
    private fun loadContent(title : String?, url : String?, html : String?) {
        if (url != null) {
            loadPage(url, title.orEmpty())
        } else if (html != null) {
            loadHtml(html, title.orEmpty())
        }
    }

    /**
     * Shows pdfView, then downloads on the IO dispatcher and hands the stream to the viewer on
     * Main. Only HTTP 200 is rendered; any other code or exception, including a failed cast for a
     * non-HTTP URL, hides the dialog and shows the generic error. On success the connection is not
     * disconnected here, since the viewer still reads its stream.
     */
    private suspend fun showPdfFromUrl(url: String) {
        showLoading()
        webView.pdfView.visibility = View.VISIBLE
        withContext(Dispatchers.IO) {
            var connection: HttpURLConnection? = null
            try {
                connection = URL(url).openConnection() as HttpURLConnection
                connection.instanceFollowRedirects = true
                connection.connect()

                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    val inputStream: InputStream = connection.inputStream

                    withContext(Dispatchers.Main) {
                        webView.pdfView.fromStream(inputStream)
                            .enableSwipe(false)
                            .swipeHorizontal(true)
                            .onLoad {
                                hideLoading()
                            }
                            .onError {
                                hideLoading()
                            }
                            .load()
                    }
                } else {
                    connection.disconnect()
                    withContext(Dispatchers.Main) {
                        hideLoading()
                        viewModel.launchGenericError {}
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "PDF load error", e)
                connection?.disconnect()
                withContext(Dispatchers.Main) {
                    hideLoading()
                    viewModel.launchGenericError {}
                }
            }
        }
    }

    /**
     * Inside run, isShowing belongs to the dialog, while isDestroyed and isFinishing belong to the
     * activity; dismissing on a dead activity is skipped.
     */
    fun hideLoading() {
        loadingDialog?.run {
            if (isShowing && !isDestroyed && !isFinishing) {
                dismiss()
            }
        }
    }

    /**
     * Dismisses first, so repeated onPageStarted calls never stack dialogs; no dialog is made once
     * the activity is finishing.
     */
    fun showLoading() {
        hideLoading()
        if (!isDestroyed && !isFinishing) {
            loadingDialog = AlertDialogs.showBlankDialog(this@WebViewActivity)
            loadingDialog?.show()
        }
    }

    /**
     * The binding is inflated and JavaScript and DOM storage are turned on before any load,
     * because setupForType and loadContent use the WebView right away. The content view is set
     * last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = ActivityWebBinding.inflate(layoutInflater)
        // A missing extra defaults to NODESTINATION, which reads TITLE, URL and HTML extras
        // instead.
        val typeNumber = intent.getIntExtra(WebLinks.viewTypeKey, Destination.NODESTINATION.ordinal)
        type = Destination.values()[typeNumber]
        webView.webViewWeb.settings.domStorageEnabled = true
        webView.webViewWeb.settings.javaScriptEnabled = true
        if (type == Destination.NODESTINATION) {
            val title = intent.getStringExtra("TITLE")
            val link = intent.getStringExtra("URL")
            val html = intent.getStringExtra("HTML")
            url = link ?: ""
            loadContent(title, link, html)
        }
        else {
            setupForType(type)
        }

        // Only the exact MIME type "application/pdf" is shown; other downloads are just logged.
        // The coroutine is tied to lifecycleScope, so it is cancelled with the activity.
        webView.webViewWeb.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            Log.d(TAG, "Received download: (${mimetype}) $url")
            if (mimetype == "application/pdf") {
                lifecycleScope.launch {
                    showPdfFromUrl(url)
                }
            }
        }
        showLoading()
        observeViewModel()
        setContentView(webView.root)
    }

    /**
     * The dialog is dismissed before super.onDestroy so its window is not left attached to a
     * destroyed activity.
     */
    override fun onDestroy() {
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * The form constants are the name attributes of the served form's inputs and must match that
     * page exactly for fillFormField to find them.
     */
    companion object {
        val TAG = WebViewActivity::class.simpleName

        private const val FORM_CONTRACT = "1. Schritt[VertragsnummerWert]"
        private const val FORM_FIRST_NAME = "1. Schritt[VornameVar]"
        private const val FORM_LAST_NAME = "1. Schritt[NachnameVar]"
        private const val FORM_EMAIL = "1. Schritt[EMailVar]"
        private const val FORM_EMAIL_CHECK = "1. Schritt[EMailVar_check]"
        private const val FORM_HIDDEN_DATE = "__hidden_date__"
        private const val FORM_FEEDBACK_TOPIC = "1. Schritt[AuswahlKontaktgrundVar]"
        private const val FORM_FEEDBACK_TOPIC_VALUE = "004_04_99_98_OLB_Feedback_geben"
    }
}
