/*
 * Shows the login screen and routes the user onward once the view model decides where they go.
 * onCreate reads the logout and error extras from the launching intent, then puts either the
 * biometric fragment or the OTP fragment into the login frame, depending on whether stored
 * credentials exist. A dynamic link to the password-recovery URL cancels any biometric prompt and
 * opens the password-forgotten web page. onResume rewires the click listeners on every resume but
 * registers the view-model observers only once. Those observers open the two-factor page,
 * onboarding or the main screen.
 */
package com.soldara.cfg.hbk.mobile.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import app.analytics.PushHandler
import app.binding.LoginBinding
import app.config.Destination
import app.config.EnvironmentConfig
import app.config.NotificationUrlMapper
import app.config.WebLinks
import app.config.WebRoute
import app.dialogs.dismissDialogFragments
import app.dialogs.hide
import app.login.LoginBiometricFragment
import app.login.LoginOtpFragment
import app.ui.BaseActivity
import app.viewmodel.DialogViewModel
import app.viewmodel.LoginViewModel
import biometric.crypto.BiometricAuthenticator
import com.batch.android.Batch
import com.soldara.cfg.hbk.mobile.Data.Models.NotificationData
import com.soldara.cfg.hbk.mobile.Data.Models.ShowNetecetraConfirmationDialogRequest
import com.soldara.cfg.hbk.mobile.Views.Activities.generic.GenericWebViewHolderActivity
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks as DynamicLinks
import de.solbenex.onlinebanking.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.soldara.cfg.hbk.mobile.App
import app.managers.AnalyticsTracker

@Suppress("unused")
class LoginActivity : BaseActivity() {

    private lateinit var viewBinding: LoginBinding
    private lateinit var sessionHelper: BiometricAuthenticator
    override lateinit var coordinatorLayout: CoordinatorLayout
    override lateinit var baseViewModel: DialogViewModel
    private var isResumed: Boolean = false
    /**
     * Guards against registering observers again on each resume. Every call to onResume would
     * otherwise attach another set of new observer lambdas.
     */
    private var observersRegistered: Boolean = false

    private val analyticsTracker: PushHandler by inject()
    private val authManager: AnalyticsTracker by inject()
    private val loginViewModel: LoginViewModel by viewModel()

    @Suppress("SameParameterValue")
    private var _screenName = "login"
    override val screenName: String
        get() = _screenName


    /**
     * Nothing is opened here: the request is stored in this activity's own intent. openHomepage
     * and the two-factor forward both copy those extras, so it travels to whichever screen is
     * started next.
     */
    override fun openNetecetraActivity(request: ShowNetecetraConfirmationDialogRequest) {
        intent.putExtra("NETECETRA_EVENT", request)
    }

    override fun openMainActivity(notificationData: NotificationData) {}

    @Suppress("MemberVisibilityCanBePrivate")
    private fun observeDynamicLink () {
        if (intent == null) return
        DynamicLinks
            .getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { linkData ->
                @Suppress("name_shadowing")
                val deepLink = linkData?.link?.also {
                    StringBuilder().append("LoginActivity: ").append(it)
                }

                // Dialogs are dismissed only when the link carries a URL. Any link other than the
                // recovery URL is then ignored.
                deepLink?.let { url ->
                    dismissDialogFragments()

                    if (url.toString() == NotificationUrlMapper.recoverPasswordUrl) {
                        (supportFragmentManager.findFragmentByTag(
                            LoginBiometricFragment::class.java.simpleName)
                                as? LoginBiometricFragment)?.cancelAuthentication()

                        Intent(this, GenericWebViewHolderActivity::class.java).run {
                            putExtra(WebLinks.webPageKey, WebRoute.PASSWORD_FORGOTTEN.name)
                            startActivity(this)
                        }
                    }
                }
            }
    }

    private fun setupAnalytics() {
        authManager.showBanner(this)
    }

    /**
     * Replaces whatever is in loginFrame and tags the fragment with its simple class name so it
     * can be found later. commitAllowingStateLoss lets the change run even after state is saved,
     * but the change may be lost if state is restored.
     */
    fun showFragment(fragment: Fragment) {

        supportFragmentManager
            .beginTransaction()
            .replace(viewBinding.loginFrame.id, fragment, fragment.javaClass.simpleName)
            .commitAllowingStateLoss()
    }

    /**
     * Only the enum ordinal is sent, so the receiving activity depends on Destination keeping the
     * same order.
     */
    fun openWebPage(destination: Destination) {
        Intent(this, WebViewActivity::class.java).run {
            putExtra(WebLinks.viewTypeKey, destination.ordinal)
            startActivity(this)
        }
    }

    /**
     * Despite its name, this hides the version number view, not the maintenance button.
     */
    private fun hideMaintenanceButton() {
        viewBinding.versionNumber.visibility = View.GONE
    }

    /**
     * Copies every extra from the launching intent, including any stored NETECETRA_EVENT, into the
     * main screen's intent. It finishes so Back does not return to login.
     */
    private fun openHomepage() {
        val intent = Intent(this, MainActivity::class.java)
        this.intent.extras?.let {
            intent.putExtras(it)
        }
        startActivity(intent)
        finish()
    }

    private fun openOnboarding() {
        startActivity(Intent(this, OnboardingActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before observeViewModel runs, so the base class already has this view model in
        // place.
        baseViewModel = loginViewModel
        observeViewModel()
        applyStatusBarColor(R.color.color_1_cf_primary_white)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        viewBinding = LoginBinding.inflate(layoutInflater)
        coordinatorLayout = viewBinding.snackBarHolder

        // A missing extra counts as empty. Any non-empty value shows the timeout error.
        if ((intent.getStringExtra("CUSTOM_LOGOUT") ?: "").isNotEmpty()) {
            loginViewModel.launchGenericError(R.string.logout_due_to_timeout)
        }

        // A missing or empty message leaves pendingAccountHint untouched.
        val loginErrorMessage = (intent.getStringExtra("LOGIN_ERROR_MESSAGE") ?: "")
        if (loginErrorMessage.isNotEmpty()) {
            loginViewModel.pendingAccountHint = loginErrorMessage
        }

        sessionHelper = BiometricAuthenticator(this)
        // With stored credentials the biometric fragment is shown; with none, the OTP fragment is
        // shown.
        val fragment = if (sessionHelper.hasStoredCredentials())
            LoginBiometricFragment() else LoginOtpFragment()
        showFragment(fragment)
        hideMaintenanceButton()
        setContentView(viewBinding.root)
        viewBinding.maintenanceButton.hide()
        observeDynamicLink()
        setupAnalytics()
    }

    override fun onPause() {
        isResumed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // These listeners are set again on every resume. Clicking the background moves focus to
        // the root view.
        viewBinding.root.setOnClickListener {
            viewBinding.root.requestFocus()
        }
        viewBinding.loginFaq.setOnClickListener {
            openWebPage(Destination.FAQ)
        }
        viewBinding.loginContactUs.setOnClickListener {
            openWebPage(Destination.CONTACTUS)
        }

        if (observersRegistered) return
        observersRegistered = true
        // Inside run, intent is still this activity's intent, so the launching extras are passed
        // on. This activity is not finished here.
        loginViewModel.getTfaCredentials().observe(this) { event ->
            event.getContentIfNotHandled()?.let {
                hideLoading()
                Intent(this, GenericWebViewHolderActivity::class.java).run {
                    putExtra(WebLinks.webPageKey, WebRoute.LOGIN_TFA_REQUIRED.name)
                    intent.extras?.let {
                        putExtras(it)
                    }
                    startActivity(this)
                }
            }
        }
        loginViewModel.destinationEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let {
                hideLoading()
                // Only ONBOARDING and HOMEPAGE navigate, and both finish this activity. Every
                // other destination is ignored after the loading indicator is hidden.
                when (it) {
                    Destination.ONBOARDING -> openOnboarding()
                    Destination.HOMEPAGE -> openHomepage()
                    else -> { /* Do nothing */ }
                }
            }
        }
        loginViewModel.getMessageEvent().observe(this) { event ->
            event.getContentIfNotHandled()?.let { userId ->
                Batch.User.editor().setIdentifier(userId).save()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Each time the screen becomes visible, the current user is cleared and analyticsTracker
        // is refreshed.
        EnvironmentConfig.currentUser = null
        analyticsTracker.refresh()
    }
}
