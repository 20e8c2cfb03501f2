/*
 * Decides where the app goes on launch. onStart sends an already signed-in user straight to
 * MainActivity. Otherwise it registers for EventBus events and, once per instance, either checks
 * for an in-app update (PROD_DE flavor only) or starts the mobile service. A higher major part in
 * the available version code shows an upgrade dialog instead; a failed check or no such update
 * starts the service. Any emission of the view model's error message schedules a two-second
 * delayed check that ends at LoginActivity, passing through a non-cancelable continue dialog when
 * the cache is valid. Both navigations forward the launching intent's extras, including events the
 * EventBus subscriber stored there.
 */
package com.soldara.cfg.hbk.mobile.Views.Activities

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.analytics.SecurePreferences
import app.dialogs.AlertDialogs
import app.dialogs.TempFileManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.soldara.cfg.hbk.mobile.Data.Models.ShowNetecetraConfirmationDialogRequest
import de.solbenex.onlinebanking.BuildConfig
import de.solbenex.onlinebanking.R
import app.binding.DialogDeviceRootedBinding
import app.binding.SplashScreenBinding
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.SplashViewModel
import app.config.BuildFlavor
import app.config.EnvironmentConfig

class SplashActivity : AppCompatActivity() {
    private val splashViewModel: SplashViewModel by viewModel()
    private val serviceLazy: SecurePreferences by inject()

    private lateinit var binding: SplashScreenBinding

    /**
     * Guards the startup in onStart. The update check, service start and observer registration
     * happen once per instance, even though onStart runs again after each onStop.
     */
    private var startupStarted = false
    /**
     * Bound to the main looper, so the delayed check runs on the UI thread.
     */
    private val delayHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as one instance so onDestroy can remove the exact pending callback.
     */
    private val delayedCheck = Runnable { onDelayElapsed() }

    private fun showUpgradeDialog(negativeButton: String?, action: (() -> Unit)?) {
        // A finishing activity skips the dialog and starts the service instead.
        if (isFinishing) {
            startMobileApp()
            return
        }

        val appName = getString(R.string.app_upgrade_dialog_info_title)
        val context = getString(R.string.app_upgrade_dialog_info_message)
        val action1 = getString(R.string.app_upgrade_dialog_info_positive_button)
        val action2 = negativeButton
        // Opens the app's store page through the market scheme. It falls back to the web page when
        // no installed app handles that scheme.
        val goToFeature = {

            val appPackageName = packageName

            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (e: android.content.ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }
        }

         // On the path through showUpgradeScreen(withNegative = false), both the negative label
         // and the close action are null.
         AlertDialogs.showConfirmDialog(this, R.drawable.ic_app_update, appName, context, action1, action2,goToFeature, action,false)

    }

    private fun continueOrShowDialog() {
        val proceed = { navigateToLogin() }
        // A finishing activity goes straight to login instead of showing the dialog.
        if (isFinishing) {
            proceed()
            return
        }
        // Posted with runOnUiThread so the dialog is built on the main thread whichever thread
        // calls this.
        runOnUiThread { showContinueDialog(action=proceed) }
    }

    private fun showContinueDialog(action: () -> Unit) {
        val builder = AlertDialog.Builder(this, R.style.WrapEverythingDialog)
        val inflater = LayoutInflater.from(this)
        val bindingPopup = DialogDeviceRootedBinding.inflate(inflater)
        // Back presses and outside taps cannot dismiss it; the positive button is the only way to
        // continue.
        builder.setCancelable(false)
        builder.setView(bindingPopup.root)
        val dialog = builder.create()
        bindingPopup.dialogPositive.setOnClickListener {
            onContinueClicked(action, dialog, it)

        }
        dialog.show()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))    }

    private fun onContinueClicked(action: () -> Unit, dialog: AlertDialog, it: View?) {
        // Navigation runs before dismissal, and navigateToLogin finishes this activity.
        action.invoke()
        dialog.dismiss()
    }

    private fun startMobileApp() {
        // Runs in lifecycleScope, so the work is cancelled if the activity is destroyed. Temp
        // files are cleared before the mobile service starts.
        lifecycleScope.launch {
            TempFileManager.clearTempFiles(this@SplashActivity)
            splashViewModel.startMobileService()
        }
    }

    private fun checkForAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        // An asynchronous Play Core task; when it completes, either the failure or the success
        // listener below runs.
        val appUpdateInfo = appUpdateManager.appUpdateInfo

        appUpdateInfo.addOnFailureListener {
            onUpdateCheckFailed(it)
        }

        appUpdateInfo.addOnSuccessListener {
            onUpdateInfoLoaded(it)
        }
    }

    private fun onUpdateCheckFailed(it: Exception) {
        // A failed update check does not block the start; the app continues as if no update
        // existed.
        startMobileApp()
    }

    private fun onUpdateInfoLoaded(it: AppUpdateInfo) {
        // Only an available update that may be installed as an immediate update is considered.
        if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            it.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            val installedVersionCode = BuildConfig.VERSION_CODE
            val availableVersionCode = it.availableVersionCode()

            // The major version is the version code divided by 100000
            val versionA = installedVersionCode / 100000
            // Integer division keeps only the major part. For example, installed 305000 gives 3
            // and available 401200 gives 4, so the upgrade dialog is shown; available 312000 also
            // gives 3, so the app starts normally.
            val versionB = availableVersionCode / 100000
            if(versionB > versionA) {
                // Returns without starting the mobile service.
                showUpgradeScreen(withNegative = false)
                return
            }
        }

        startMobileApp()
    }
    private fun navigateToLogin() {
        val newIntent = Intent(this, LoginActivity::class.java)
        // All launching extras are copied to the new intent, and a non-empty "context" string is
        // first handed to the view model.
        val extras = intent.extras
        if(extras != null) {
            val context = extras.getString("context")
            if (context?.isNotEmpty() == true) {
                splashViewModel.handleNotificationContext(context)
            }
            newIntent.putExtras(extras)
        }
        startActivity(newIntent)
        // Finishing removes the splash from the back stack.
        finish()
    }

    private fun navigateToMain() {
        val newIntent = Intent(this, MainActivity::class.java)
        // Forwards extras the same way as navigateToLogin, but targets MainActivity.
        val extras = intent.extras
        if(extras != null) {
            val context = extras.getString("context")
            if (context?.isNotEmpty() == true) {
                splashViewModel.handleNotificationContext(context)
            }
            newIntent.putExtras(extras)
        }
        startActivity(newIntent)
        finish()
    }

    private fun scheduleDelayedCheck() {
        delayHandler.postDelayed(delayedCheck, 2000)
    }

    private fun onDelayElapsed() {
        // Both branches end at LoginActivity; a valid cache only adds the continue dialog first.
        if (splashViewModel.isCacheValid()) { continueOrShowDialog() }
        else { navigateToLogin() }
    }

    private fun onConfigLoaded(it: String?) {
        // Any emission, null included, schedules the check; the value itself is ignored.
        scheduleDelayedCheck()
    }

    private fun showUpgradeScreen(withNegative: Boolean) {
        // withNegative true gives a negative button that finishes the activity. False gives
        // neither a negative label nor a close action, as on the update path.
        val negative = if (withNegative) getString(R.string.app_upgrade_dialog_info_negative_button) else null
        val uponClose = if (withNegative) {
            { finish() }
        } else null
        runOnUiThread { showUpgradeDialog(negative, uponClose) }
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = SplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        // A signed-in user skips the update check, the service start and EventBus registration.
        if(EnvironmentConfig.hasCurrentUser()) {
            navigateToMain()
            return
        }
        // onStart can run again after onStop, and EventBus rejects registering the same subscriber
        // twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        if (startupStarted) return
        startupStarted = true
        // Only the PROD_DE flavor checks for updates; other flavors start the service at once.
        if(BuildFlavor.PROD_DE.flavor == BuildConfig.FLAVOR) {
            checkForAppUpdate()
        } else {
            startMobileApp()
        }
        // Registered once, after the startup request, with this activity as lifecycle owner.
        splashViewModel.getErrorMessage().observe(this) {
            onConfigLoaded(it)}
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroy() {
        // Drops a pending delayed check so it cannot navigate from a destroyed activity.
        delayHandler.removeCallbacks(delayedCheck)
        super.onDestroy()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransactionConfirmationReceived(event: ShowNetecetraConfirmationDialogRequest) {
        // Stored on this activity's intent so navigateToLogin or navigateToMain forwards it with
        // the other extras.
        intent.putExtra("NETECETRA_EVENT", event)
    }
}
