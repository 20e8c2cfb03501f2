/*
 * Hosts a WebView that loads a start URL and decides, link by link, whether to keep the navigation
 * in the view, finish the host, log out, show an error or hand the link to another app.
 * onCreateView inflates the binding once and calls setupWebView, which configures the view, sets
 * or clears cookies and loads mainUrl through the analytics lookup. Every navigation passes
 * through shouldOverrideUrlLoading, which strips the analytics parameter and calls handleUrl.
 * handleUrl updates shared state: currentUrl, pendingUrls, suppressNextLoad, nextReloadTime,
 * externalLinkOpened and sessionExpired. A loading dialog is shown when the view is set up and
 * when a page starts, and dismissed when the page finishes; SMS events arrive only between onStart
 * and onStop.
 */
package webview

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import app.analytics.AnalyticsTracker
import app.binding.GenericWebviewScreenBinding
import app.config.EnvironmentConfig
import app.config.NotificationUrlMapper
import app.config.WebRoute
import app.dialogs.AlertDialogs
import app.dialogs.openExternalUrl
import app.net.LogoutHelper
import app.styleable.SmsTanResult
import app.ui.BaseActivity

import com.soldara.cfg.hbk.mobile.Data.Models.NotificationContext
import com.soldara.cfg.hbk.mobile.SMSBroadcastReceiver
import com.soldara.cfg.hbk.mobile.Views.Activities.LoginActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity

import de.solbenex.onlinebanking.R

import fragments.base.BaseFragment

import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.koin.android.ext.android.inject

/**
 * Base WebView fragment that sets session cookies, routes link clicks to in-app, login,
 * error or external handling, and copies received SMS TANs to the clipboard.
 */
open class GenericWebviewFragment : BaseFragment() {

    init {
        // The class literal is fixed, so subclasses report the same screen name unless they assign
        // their own.
        screenName = GenericWebviewFragment::class.java.toString()
    }

    /**
     * Created once in onCreateView and read through mainView, which throws if it is read before
     * then.
     */
    private var mainBinding: GenericWebviewScreenBinding? = null
    private var loadingDialog: AlertDialog? = null
    protected lateinit var mainUrl: String
    protected var backToTopUrl: String? = null
    var errorAction: ((WebResourceError) -> Unit)? = null
    /**
     * Epoch milliseconds until which reloads of mainUrl are skipped; null until the first such
     * reload.
     */
    private var nextReloadTime: Long? = null
    protected var finishUrl: String? = null
    protected var logoutUrl: String? = null
    /**
     * Set when a URL containing "login" is handled; nothing here resets it.
     */
    private var sessionExpired = false
    /**
     * True after a link was sent to another app; onPageStarted then skips the loading dialog for
     * the reload of mainUrl that follows.
     */
    private var externalLinkOpened = false
    private val sessionManager: EnvironmentConfig by inject()
    private val appContext: Context by inject()
    private val scriptSource: app.managers.AnalyticsTracker by inject()

    protected open val useSessionCookies: Boolean = true
    protected open val externalLinksAllowed: Boolean = true
    protected open val smsReceiverEnabled: Boolean = true
    protected open val navigationBlocked: Boolean = false

    private fun logoutIfSessionExpired() {
        if (sessionExpired) {
            launchLogin(true)
        }
    }

    private fun clearCookies() {
        CookieManager.getInstance().removeAllCookies(null)
    }

    /**
     * When the fragment is not visible, the logout waits until onCreateView calls
     * logoutIfSessionExpired.
     */
    private fun markSessionExpired() {
        sessionExpired = true
        externalLinkOpened = false
        if (isVisible) {
            logoutIfSessionExpired()
        }
    }

    /**
     * Substring match, so an entry "/pay" matches any URL containing "/pay".
     */
    private fun isInAppUrl(url: String): Boolean =
        inAppUrls.any { url.contains(it) }

    private fun loadUrlInView(view: WebView, url: String) {
        // The load runs through view.post, which puts loadUrl on the WebView's thread whatever
        // thread the callback uses.
        AnalyticsTracker.shared.fetchMcvid(url) { urlToLoad ->
            view.post {
                view.loadUrl(urlToLoad)
            }
        }
    }

    private fun injectScript() {
        // Runs after every finished page; nothing is evaluated when getConsentJs returns null.
        scriptSource.getConsentJs()?.let {
            mainView.startWebview.evaluateJavascript("javascript:$it", null)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Shows the dialog before the first load; onPageFinished dismisses it.
        notifyHostConfirm()
        val webClient = object : android.webkit.WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                notifyHostCancel()
                injectScript()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (!externalLinkOpened) {
                    notifyHostConfirm()
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Without errorAction nothing happens. With it, every error reaches the callback,
                // but the generic error screen opens only when the main frame failed, not for a
                // sub-resource.
                errorAction?.let {
                    error?.let { err ->
                        it(err)
                        if (request?.isForMainFrame == true) {
                            (activity as? BaseActivity)?.baseViewModel?.launchGenericError()
                        }
                    }
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Both overloads strip the analytics parameter first, so handleUrl compares bare
                // URLs with finishUrl, logoutUrl and the other targets.
                view?.let { _ ->
                    request?.let { req ->
                        val noMcvidUrl = AnalyticsTracker.shared.stripMcParam(req.url)
                        return handleUrl(view, noMcvidUrl.toString())
                    }
                }
                // Reached only when view or request is null.
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val noMcvidUrl = AnalyticsTracker.shared.stripMcParamFromUrl(url)
                return handleUrl(view, noMcvidUrl)
            }
        }

        mainView.startWebview.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // The extra of the hit test holds the URL of the touched link. Returning false
                // creates no new window, so popups open only through openExternalUrl.
                val hitTestResult = view!!.hitTestResult
                val url = hitTestResult.extra
                if (url != null) {
                    openExternalUrl(requireContext(), url)
                }
                return false
            }
        }

        mainView.startWebview.webViewClient = webClient
        mainView.startWebview.settings.domStorageEnabled = true
        mainView.startWebview.settings.javaScriptEnabled = true
        mainView.startWebview.settings.javaScriptCanOpenWindowsAutomatically = true
        mainView.startWebview.settings.setSupportMultipleWindows(true)
        mainView.startWebview.settings.cacheMode = WebSettings.LOAD_DEFAULT
        mainView.startWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Either places the session tokens for mainUrl or removes every cookie held by the
        // WebView.
        if (useSessionCookies) setSessionCookies() else clearCookies()
        loadUrlInView(mainView.startWebview, mainUrl)
        // Sets the baseline that handleInAppUrl compares against and pushes into pendingUrls.
        currentUrl = mainUrl

        mainView.startWebview.enterButtonCallback = {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(mainView.startWebview.windowToken, 0)
        }
        // Alpha 1 of 255 makes the background almost fully transparent white.
        mainView.startWebview.setBackgroundColor(Color.argb(1, 255, 255, 255))
    }

    override fun notifyHostCancel() {
        loadingDialog?.let {
            // The dialog is dismissed only while the activity exists and is not destroyed.
            if (activity != null && !requireActivity().isDestroyed) {
                it.dismiss()
            }
        }
    }

    private var suppressNextLoad = false
    private var currentUrl: String = ""

    val pendingUrls = mutableSetOf<String>()
    protected val inAppUrls = mutableSetOf<String>()
    protected val visitedUrls = mutableListOf<String>()
    private val errorPageUrl = WebRoute.ERROR_PAGE.key

    protected open fun handleInAppUrl(url: String) {
        // One call loads the URL and sets the flag; a following call for the same URL is ignored
        // and clears it.
        if (suppressNextLoad && url == currentUrl) {
            suppressNextLoad = false
            return
        } else suppressNextLoad = true
        // Example: with currentUrl "A" and url "B", "A" is pushed, "B" is loaded and becomes
        // current, and a repeated call for "B" only clears the flag. The set keeps insertion order
        // and drops duplicates.
        if (currentUrl != url) pendingUrls.add(currentUrl)
        loadUrlInView(mainView.startWebview, url)
        currentUrl = url
    }

    protected open fun finishOnLogout() {
        externalLinkOpened = false
        activity?.finish()
    }

    /**
     * Called when [url] matches [finishUrl] or is contained in [visitedUrls]. By default
     * finishes the host activity.
     */
    protected open fun finishOnUrl(url: String) {
        externalLinkOpened = false
        activity?.finish()
    }

    /**
     * Called when the loaded URL is the in-app [errorPageUrl]. Default behavior dismisses the
     * loading dialog and launches the generic error.
     */
    protected open fun handleErrorPage() {
        notifyHostCancel()
        externalLinkOpened = false
        (activity as? BaseActivity)?.baseViewModel?.launchGenericError()
    }

    /**
     * Branch order decides the outcome, so a URL containing "login" expires the session even if it
     * equals finishUrl. Only the mainUrl branch returns false, which leaves the navigation to the
     * WebView.
     */
    protected open fun handleUrl(view: WebView, url: String): Boolean {
        try {
            when {
                url.contains("login") -> markSessionExpired()
                url == finishUrl || visitedUrls.contains(url) -> finishOnUrl(url)
                url == logoutUrl -> finishOnLogout()
                url == errorPageUrl -> handleErrorPage()
                isInAppUrl(url) -> handleInAppUrl(url)
                url.contains(mainUrl) -> {
                    // Skip reload if within cooldown period
                    val currentTime = Calendar.getInstance().timeInMillis
                    // Example: a reload at 10 000 ms sets the limit to 13 000; a click at 12 500
                    // returns false without calling loadUrlInView, and one at 13 001 reloads
                    // again.
                    if (nextReloadTime != null && currentTime <= nextReloadTime!!) {
                        externalLinkOpened = false
                        return false
                    }
                    loadUrlInView(view, mainUrl)
                    // Set a cooldown of 3 seconds before the next reload
                    nextReloadTime = Calendar.getInstance().apply {
                        add(Calendar.SECOND, 3)
                    }.timeInMillis
                    externalLinkOpened = false
                    return false
                }
                url.contains(NotificationUrlMapper.productsUrl) -> {
                    // Clearing the task restarts MainActivity alone, with the products
                    // notification context as its "context" extra.
                    val intent = Intent(requireContext(), MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.putExtra("context", NotificationContext.NOTIFICATION_CONTEXT_PRODUCTS.contextString)
                    startActivity(intent)
                }
                // Returning true cancels the navigation, so the view stays on its page.
                url == backToTopUrl || navigationBlocked -> return true
                activity == null || !externalLinksAllowed -> return true
                else -> {
                    openExternalUrl(requireContext(), url)
                    // The view goes back to mainUrl while the other app shows the link; the flag
                    // set next keeps the loading dialog hidden.
                    loadUrlInView(view, mainUrl)
                    externalLinkOpened = true
                }
            }
        } catch (e: Exception) {
            // Errors while handling a link are ignored
        }
        // The same result follows when the handling throws.
        return true
    }

    fun loadPendingUrl() {

            // Takes the most recently added URL; last() throws when pendingUrls is empty. The load
            // skips the analytics lookup used by loadUrlInView.
            val urlToLoad = pendingUrls.last()
            mainView.startWebview.loadUrl(urlToLoad)
            pendingUrls.remove(urlToLoad)
        currentUrl = urlToLoad
    }

    /**
     * Logs out, opens the login screen and finishes the host; with sessionTimeout the intent
     * carries the session-timeout extra.
     */
    protected fun launchLogin(sessionTimeout: Boolean) {
        LogoutHelper.logout()
        val loginIntent = Intent(fragmentContext, LoginActivity::class.java)
        if (sessionTimeout) loginIntent.putExtra("CUSTOM_LOGOUT", "SESSION_TIMEOUT")
        startActivity(loginIntent)
        activity?.finish()
    }

    protected open fun applyStatusBarColor() {
        activity?.window?.let { win ->
            win.statusBarColor = ContextCompat.getColor(fragmentContext, R.color.primary_green)
        }
    }

    protected open fun setSessionCookies() {
        val cookieManager = CookieManager.getInstance()
        val jSessionId = sessionManager.jsessionToken
        val cogCookie = sessionManager.cfgCookieToken
        cookieManager.setAcceptCookie(true)
        // Both tokens are set for mainUrl; third-party cookies are then allowed for this WebView
        // only.
        cookieManager.setCookie(mainUrl, "JSESSIONID=${jSessionId};")
        cookieManager.setCookie(mainUrl, "CFG_SESSION_TOKEN=${cogCookie};")
        cookieManager.setAcceptThirdPartyCookies(mainView.startWebview, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (smsReceiverEnabled) {
            // Starts the SMS retriever on every view creation, including recreations that reuse
            // the binding.
            SMSBroadcastReceiver.startSmsRetriever(requireContext())
        }
        // The binding and WebView survive view recreation, so setupWebView and the first load run
        // only once.
        if (mainBinding == null) {
            mainBinding = GenericWebviewScreenBinding.inflate(inflater, container, false)
            setupWebView()
        }
        // Applies a logout deferred by markSessionExpired while the fragment was hidden.
        logoutIfSessionExpired()
        applyStatusBarColor()
        return mainView.root
    }

    override fun onDestroy() {
        notifyHostCancel()
        super.onDestroy()
    }

    protected val mainView: GenericWebviewScreenBinding
        get() = mainBinding!!

    /**
     * Delivered on the main thread, so the clipboard and Toast calls run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSmsTanReceived(sms: SmsTanResult) {
        val ctx = context ?: return
        val clipboard = ContextCompat.getSystemService(ctx, ClipboardManager::class.java)
        // The TAN text serves as both the clip label and its content.
        clipboard?.setPrimaryClip(ClipData.newPlainText(sms.message, sms.message))
        Toast.makeText(ctx, ctx.getString(R.string.sms_tan_copied, sms.message), Toast.LENGTH_SHORT).show()
    }

    override fun onStart() {
        super.onStart()
        // EventBus rejects registering the same subscriber twice, so the check guards repeated
        // onStart calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Unregistering here limits TAN handling to the time the fragment is started.
        EventBus.getDefault().unregister(this)
    }

    override fun notifyHostConfirm() {
        // Keeps a second dialog from stacking over one still showing; a new one is created only
        // while the fragment is added and its activity is alive.
        if (loadingDialog?.isShowing == true) return
        val hostActivity = activity
        if (hostActivity != null && !hostActivity.isDestroyed && isAdded) {
            loadingDialog = AlertDialogs.showBlankDialog(requireContext())
            loadingDialog?.show()
        }
    }
}
