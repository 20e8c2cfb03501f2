/*
 * Hosts the settings screens in one frame container and keeps the shared toolbar (title, save,
 * cancel, back) in step with whichever fragment is shown. onCreate picks the first screen from
 * saved state, a NAVIGATE_TO extra or a launch "context" extra, then subscribes to the
 * SettingsViewModel events. Each guarded screen opens through checkForBlock, which asks the view
 * model for an OTP status before running the navigation. updateForFragment sets the toolbar for a
 * newly shown screen, and showSettingsMenu resets it and pops one back-stack entry.
 */
package com.soldara.cfg.hbk.mobile.Views.Activities

import app.analytics.AnalyticsTracker as EventLogger
import app.analytics.SecurePreferences
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import biometric.crypto.BiometricAuthenticator
import com.soldara.cfg.hbk.mobile.Data.Models.LoginAccountType
import com.soldara.cfg.hbk.mobile.Data.Models.NotificationContext
import app.config.EnvironmentConfig
import app.config.LoadingState
import app.config.NotificationUrlMapper
import app.managers.AnalyticsTracker
import app.binding.ActivitySettingsBinding
import de.solbenex.onlinebanking.R
import fragments.base.BaseFragment
import kotlinx.coroutines.launch
import app.mobile.api.OtpOperationCode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import app.settings.ConsentSettingsFragment
import app.settings.PasswordFragment
import app.settings.SettingsMastercardFragment
import app.settings.SettingsMenuFragment
import app.tfa.TfaHolderFragment
import app.ui.AuthMethod
import app.ui.BaseActivity
import app.dialogs.AlertDialogs
import app.dialogs.gone
import app.dialogs.visible
import app.viewmodel.BooleanValue
import app.viewmodel.DialogViewModel
import app.viewmodel.Event
import app.viewmodel.SettingsViewModel

class SettingsActivity : BaseActivity() {
    /**
     * Also assigned to baseViewModel in onCreate, so BaseActivity and this class observe the same
     * instance.
     */
    private val viewModel: SettingsViewModel by viewModel()
    /**
     * Used only to open the consent preference center for the CONSENT operation.
     */
    private val consentManager: AnalyticsTracker by inject()
    private lateinit var viewBinding: ActivitySettingsBinding
    /**
     * Holds the loading dialog opened on a LOADING state so that a later non-LOADING state can
     * dismiss it.
     */
    private var progressDialog: AlertDialog? = null

    override lateinit var baseViewModel: DialogViewModel
    override lateinit var coordinatorLayout: CoordinatorLayout


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit overrides must be set before BaseActivity code reads them, so they are
        // assigned before any observer is registered.
        baseViewModel = viewModel
        viewBinding = ActivitySettingsBinding.inflate(layoutInflater)
        // The frame stays invisible until a screen is chosen; on the MC3DS path it only becomes
        // visible once the asynchronous block check passes.
        viewBinding.frame.visibility = View.INVISIBLE
        coordinatorLayout = viewBinding.snackBarHolder
        // After recreation the fragment manager restores the previous fragment itself, so only
        // visibility is restored here.
        if (savedInstanceState != null) {
            viewBinding.frame.visibility = View.VISIBLE
        } else if (intent.getIntExtra("NAVIGATE_TO", -1) == AuthMethod.MC3DS.ordinal) {
            // This Mastercard screen is not added to the back stack, so its cancel action, which
            // calls onBackPressed via showSettingsMenu, has no entry to pop and closes the
            // activity.
            checkForBlock(OtpOperationCode.MASTERCARD_IDC) {
                val fragment: BaseFragment = SettingsMastercardFragment(viewBinding.save)
                updateForFragment(fragment.screenName)
                viewBinding.frame.visibility = View.VISIBLE
                showFragment(fragment, false)
            }
        } else {
            viewBinding.frame.visibility = View.VISIBLE
            showFragment(SettingsMenuFragment(), false)
        }
        // The launch context is handled only on a fresh start, so a rotation does not open the
        // same screen again.
        if (savedInstanceState == null) intent?.extras?.let { handleLaunchContext(it) }
        observeViewModel()
        // The content view is set last, after observers are attached; LiveData still delivers
        // values once the activity is started.
        setContentView(viewBinding.root)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Back goes through handleBackButton so that the consent screen also resets the toolbar.
        viewBinding.backButton.setOnClickListener { handleBackButton(this, it) }
        viewModel.getPinChangeSuccess.observe(this) { showPasswordChangeSuccess(this, it) }
        viewModel.getEmailSent.observe(this) { showEmailSentDialog(this, it) }
        viewModel.getNavigationTarget.observe(this) { handleOperationResult(this, it) }
        viewModel.getDrabeTorWhitelistEnabled.observe(this) { handleDrabeTorResult(this, it) }
        viewModel.getBiometricEnabled.observe(this) { handleFingerprintToggle(this, it) }
        viewModel.operationState.observe(this) { handleProgressState(this, it) }
        viewModel.successDialog.observe(this) { handleNavigationResult(this, it) }
        viewModel.fingerprintResult.observe(this) { handleBiometricResult(this, it) }
    }

    private fun handleLaunchContext(extras: Bundle) {
        // A missing or empty "context" extra leaves the screen chosen in onCreate as it is; values
        // not matched below are ignored.
        val context = extras.getString("context")
        if (context.isNullOrEmpty()) return
        when (context) {
            // A notification context string and a deeplink URL both lead to the password change
            // screen.
            NotificationContext.SETTINGS_CHANGE_PASSWORD.contextString,
            NotificationUrlMapper.changePasswordUrl -> launchPasswordChange()

            NotificationUrlMapper.mastercardIdcUrl -> {
                val currentUser = EnvironmentConfig.currentUser

                // A null currentUser gives a null account type, which is not WINTERGREENP1, so
                // that case still goes to the Mastercard screen.
                if (currentUser?.accountType != LoginAccountType.WINTERGREENP1) {
                    checkForBlock(OtpOperationCode.MASTERCARD_IDC) {
                        val target = SettingsMastercardFragment(viewBinding.save)
                        updateForFragment(target.screenName)
                        viewBinding.frame.visibility = View.VISIBLE
                        showFragment(target, true)
                    }
                } else {
                    AlertDialogs.showDeeplinkErrorDialog(this)
                }
            }
        }
    }

    private fun launchPasswordChange() {
        // PASSWORD_CHANGE is checked here, so every path into the password screen passes the block
        // check.
        checkForBlock(OtpOperationCode.PASSWORD_CHANGE) {
            val target = PasswordFragment(viewBinding.save)
            showFragment(
                fragment = target,
                addToBackStack = true
            )
            // The toolbar is updated after the fragment transaction is committed, inside the same
            // check callback.
            updateForFragment(target.screenName)
        }
    }

    private fun handleBackButton(activity: SettingsActivity, view: View) {
        val currentFragment = activity.supportFragmentManager.findFragmentById(activity.viewBinding.frame.id)
        // Both branches pop the back stack, but only showSettingsMenu first restores the title and
        // buttons that updateForFragment changed.
        if (currentFragment is ConsentSettingsFragment) {
            activity.showSettingsMenu()
        } else {
            activity.onBackPressed()
        }
    }

    private fun showPasswordChangeSuccess(activity: SettingsActivity, event: Event<Boolean>) {
        // Event content is taken once, so a LiveData redelivery after recreation does not show the
        // dialog or log the event again.
        event.getContentIfNotHandled() ?: return
        EventLogger.logEvent("change_setting", mapOf("settingType" to "password"))
        AlertDialogs.showSimpleDialog(
            activity,
            R.drawable.ic_success,
            activity.getString(R.string.change_data_success_title),
            activity.getString(R.string.change_password_message),
            activity.getString(R.string.okay),
            action = {
                activity.showSettingsMenu()
            }
        )
    }

    private fun handleDrabeTorResult(activity: SettingsActivity, event: Event<Boolean>) {
        // The Boolean is the requested state: false asks for confirmation before deactivating,
        // true starts the operation at once.
        event.getContentIfNotHandled()?.let { activity.switchDrabeTorWhitelistState(it) }
    }

    private fun handleFingerprintToggle(activity: SettingsActivity, event: Event<Boolean>) {
        // Turning biometrics off clears the stored wrapper locally without an OTP; turning it on
        // runs FINGERPRINT_SETTINGS through the two-factor screen.
        event.getContentIfNotHandled()?.let { enabled ->
            if (!enabled) {
                val preferences by inject<SecurePreferences>()
                preferences.clearBiometricWrapper()
                activity.refreshCurrentFragment(enabled)
            } else {
                activity.runOperation(OtpOperationCode.FINGERPRINT_SETTINGS, BooleanValue(enabled))
            }
        }
    }

    private fun handleProgressState(activity: SettingsActivity, event: Event<LoadingState>) {
        event.getContentIfNotHandled()?.let { loading ->
            when (loading.status) {
                // Each LOADING state creates a new blank dialog and stores it in progressDialog;
                // every other status dismisses the stored one.
                LoadingState.Status.LOADING -> {
                    activity.progressDialog = AlertDialogs.showBlankDialog(activity)
                    activity.progressDialog?.show()
                }
                else -> {
                    activity.progressDialog?.dismiss()
                }
            }
        }
    }

    private fun handleNavigationResult(activity: SettingsActivity, event: Event<Boolean>) {
        event.getContentIfNotHandled() ?: return
        // When the activity was opened only for the MC3DS screen it finishes and returns to the
        // caller; otherwise it goes back to the menu.
        if (activity.intent.getIntExtra("NAVIGATE_TO", -1) == AuthMethod.MC3DS.ordinal) {
            activity.finish()
        } else {
            activity.showSettingsMenu()
        }
    }

    private fun handleBiometricResult(activity: SettingsActivity, event: Event<Boolean>) {
        event.getContentIfNotHandled()?.let { isEnabled ->
            activity.showSettingsMenu()
            if (isEnabled) {
                // Key creation happens only on enabling: success refreshes the menu, a prompt
                // error shows a dialog whose action does nothing, and an encryption failure
                // becomes the view model's generic error.
                BiometricAuthenticator(activity).authenticateToEncrypt(
                    null,
                    processSuccess = { activity.refreshCurrentFragment(isEnabled) },
                    processError = {
                        val context: Context = activity
                        AlertDialogs.showActionDialog(
                            context,
                            context.getString(R.string.settings_biometric_cancel),
                            context.getString(R.string.settings_biometric_cancel_message),
                            context.getString(R.string.settings_biometric_cancel_action),
                            action = {}
                        )
                    },
                    encryptionError = {
                        activity.viewModel.launchGenericError()
                    }
                )
            }
        }
    }

    private fun showEmailSentDialog(activity: SettingsActivity, event: Event<Boolean>) {
        event.getContentIfNotHandled()?.let {
            AlertDialogs.showSimpleDialog(
                activity,
                R.drawable.ic_success,
                activity.getString(R.string.email_sent),
                activity.getString(R.string.email_sent_info),
                activity.getString(R.string.back_to_settings),
                action = {
                    val currentFragment = activity.supportFragmentManager.findFragmentById(activity.viewBinding.frame.id)
                    if (currentFragment is SettingsMenuFragment) {
                        // The menu is only rebuilt when the dialog closes while it is the current
                        // screen.
                        activity.lifecycleScope.launch {
                            activity.viewModel.makeSettings(activity)
                        }
                    }
                }
            )
        }
    }

    private fun handleOperationResult(activity: SettingsActivity, event: Event<OtpOperationCode>) {
        // Each handled case either navigates directly and returns, or sets an operation code and a
        // confirm action that are passed to checkForBlock after the when; unhandled codes are
        // ignored.
        event.getContentIfNotHandled()?.let { operation ->
            val operationCode: OtpOperationCode
            val confirmAction: () -> Unit
            when (operation) {
                OtpOperationCode.MASTERCARD_IDC -> {
                    // For example, MASTERCARD_IDC leads to checkForBlock(MASTERCARD_IDC), and when
                    // that check passes the Mastercard screen is pushed onto the back stack.
                    operationCode = OtpOperationCode.MASTERCARD_IDC
                    confirmAction = {
                        val target = SettingsMastercardFragment(activity.viewBinding.save)
                        activity.showFragment(target, true)
                        activity.updateForFragment(target.screenName)

                    }
                }
                OtpOperationCode.CONSENT -> {
                    // The consent preference center opens without a block check.
                    activity.consentManager.showPreferenceCenter(activity)
                    return@let
                }
                OtpOperationCode.PASSWORD_CHANGE -> {
                    // launchPasswordChange performs its own block check, so returning here
                    // prevents a second check.
                    activity.launchPasswordChange()
                    return@let
                }
                OtpOperationCode.THIRD_PARTY_CONSENT_NON_OTP -> {
                    // The consent settings screen is guarded by the PASSWORD_CHANGE block status.
                    operationCode = OtpOperationCode.PASSWORD_CHANGE
                    confirmAction = {
                        val target = ConsentSettingsFragment()
                        activity.showFragment(target, true)
                        activity.updateForFragment(target.screenName)
                    }
                }
                else -> return@let
            }
            activity.checkForBlock(operationCode, confirmAction)
        }
    }

    private fun onCloseClicked(activity: SettingsActivity, view: View) {
        // Cancel on the password screen returns to the menu and clears the password state through
        // showSettingsMenu.
        activity.showSettingsMenu()
    }

    private fun onCancelClicked(activity: SettingsActivity, view: View) {
        activity.showSettingsMenu()
    }

    private fun onTitleClicked(activity: SettingsActivity, view: View) {
        // The two-factor screen hides the title with GONE, so it is made visible again before the
        // menu title is restored.
        activity.viewBinding.title.visible()
        activity.showSettingsMenu()
    }

    /** Runs [action] if the operation is not blocked, otherwise reports the block and shows an error dialog. */
    fun checkForBlock(operationcode: OtpOperationCode, action: () -> Unit) {
        // The check runs in a coroutine tied to the activity lifecycle, so the action runs after
        // this method returns and is dropped if the activity is destroyed first.
        lifecycleScope.launch {
            // A non-null status counts as unblocked and runs the action. A null status requests an
            // SMS token and shows an error dialog whose action rebuilds the menu.
            val token = viewModel.getOtpStatus(operationcode)

            if (token != null) {
                action()
            } else {
                viewModel.requestSMSToken(operationcode)
                AlertDialogs.showOperationCountdownDialog(this@SettingsActivity, operationcode) {
                    lifecycleScope.launch {
                        // The application context is passed here, while other rebuild paths pass
                        // the activity.
                        viewModel.makeSettings(applicationContext)
                    }
                }
            }
        }
    }

    fun runOperation(operationcode: OtpOperationCode, request: BooleanValue) {
        checkForBlock(operationcode) {
            // The two-factor screen receives the save button, the operation code, the requested
            // value and the shared view model so that it can carry out the operation.
            val tfaFragment: BaseFragment = TfaHolderFragment(viewBinding.save, operationcode, request, viewModel)
            showFragment(tfaFragment, true)
            updateForFragment(tfaFragment.screenName)
        }
    }

    private fun switchDrabeTorWhitelistState(enableState: Boolean) {
        // Deactivating asks for confirmation first, and its close action rebuilds the menu.
        // Activating starts the OTP operation straight away.
        if (!enableState) {
            AlertDialogs.showDialogWithClose(
                this,
                R.drawable.ic_confirm_old_phone,
                this.getString(R.string.settings_cash_click_whitelist_deactivate_confirm_title),
                this.getString(R.string.settings_cash_click_whitelist_deactivate_confirm_message),
                this.getString(R.string.deactivate_button),
                null,
                null,
                hasClose = true,
                onClose = {
                    lifecycleScope.launch {
                        viewModel.makeSettings(this@SettingsActivity)
                    }
                }
            ) {
                // This trailing lambda is the confirm action, and it runs the operation with the
                // requested false value.
                runOperation(OtpOperationCode.CASH_CLICK_SETTINGS, BooleanValue(enableState))
            }
        } else {
            runOperation(OtpOperationCode.CASH_CLICK_SETTINGS, BooleanValue(enableState))
        }
    }

    private fun refreshCurrentFragment(hasSucceeded: Boolean) {
        val currentFragment = supportFragmentManager.findFragmentById(viewBinding.frame.id)
        // Calling onResume directly makes the menu fragment run its resume logic again and refresh
        // its entries; other fragments are left unchanged.
        if (currentFragment is SettingsMenuFragment) currentFragment.onResume()
    }

    fun updateForFragment(className: String) {
        val targetView: View
        val clickListener: View.OnClickListener
        // Screens are matched by simple class name against the screenName string that callers
        // pass.
        if (className == PasswordFragment::class.java.simpleName) {
            viewBinding.title.text = applicationContext.getString(R.string.settings_security_change_password)
            viewBinding.save.visible()
            // The password screen starts with save visible but disabled.
            viewBinding.save.isEnabled = false
            viewBinding.cancel.visible()
            viewBinding.backButton.gone()
            targetView = viewBinding.cancel
            clickListener = View.OnClickListener { onCloseClicked(this, it) }
        } else if (className == SettingsMastercardFragment::class.java.simpleName) {
            viewBinding.title.text = this.getString(R.string.settings_mastercard_title)
            viewBinding.cancel.visible()
            viewBinding.backButton.gone()
            // INVISIBLE hides save on the Mastercard screen but keeps its layout space, unlike
            // GONE.
            viewBinding.save.visibility = View.INVISIBLE
            targetView = viewBinding.cancel
            clickListener = View.OnClickListener { onCancelClicked(this, it) }
        } else if (className == TfaHolderFragment::class.java.simpleName) {
            viewBinding.title.visibility = View.GONE
            viewBinding.cancel.visible()
            viewBinding.backButton.gone()
            viewBinding.save.visibility = View.INVISIBLE
            targetView = viewBinding.cancel
            clickListener = View.OnClickListener { onTitleClicked(this, it) }
        } else {
            // The consent screen only hides the title, and every unmatched name returns here
            // without changing any listener.
            if (className == ConsentSettingsFragment::class.java.simpleName) viewBinding.title.gone()
            return
        }
        // Only the cancel button gets a new listener; back keeps the one set in observeViewModel.
        targetView.setOnClickListener(clickListener)
    }

    fun showSettingsMenu() {
        viewBinding.title.text = getString(R.string.settings_title)
        viewBinding.title.visible()
        viewBinding.save.gone()
        viewBinding.cancel.gone()
        viewBinding.backButton.visible()
        viewBinding.save.text = getString(R.string.save_button_text)
        // Every screen other than the root menu is pushed with addToBackStack, so one back press
        // returns to the menu; with an empty back stack the activity finishes instead.
        onBackPressed()
        // The password state is reset after popping, so a later visit to the password screen
        // starts clean.
        viewModel.resetPasswordState()
    }

    fun showFragment(fragment: BaseFragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        // Only enter and exit animations are set, so popping the back stack runs without these
        // slide animations.
        transaction.setCustomAnimations(R.anim.fragment_slide_in_right, R.anim.fragment_slide_out_left)
        transaction.replace(viewBinding.frame.id, fragment)
        // Every pushed entry is named after the menu class, so all entries share one name.
        if (addToBackStack) transaction.addToBackStack(SettingsMenuFragment::class.java.simpleName)
        // commitAllowingStateLoss does not throw when navigation from a coroutine or dialog
        // callback happens after state is saved, but such a change may be lost on recreation.
        transaction.commitAllowingStateLoss()
    }
}
