/*
 * Base activity that turns DialogViewModel events and EventBus messages into dialogs, snackbars
 * and activity launches. Subclasses supply the view model and a CoordinatorLayout that hosts every
 * snackbar. They must call observeViewModel to wire its five LiveData streams, and any override
 * must call super. EventBus registration lasts from onStart to onStop, so notification and
 * confirmation messages arrive only while the activity is started. errorDialogsEnabled, set from
 * the loading stream, gates the generic error snackbars.
 */
package app.ui

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.analytics.AnalyticsTracker
import app.config.WebLinks
import app.dialogs.AlertDialogs
import app.dialogs.GenericErrorInfo
import app.dialogs.GenericErrorTimedInfo
import app.viewmodel.DialogViewModel
import app.viewmodel.Event
import com.batch.android.Batch
import com.soldara.cfg.hbk.mobile.Data.Models.NotificationData
import com.soldara.cfg.hbk.mobile.Data.Models.ShowNetecetraConfirmationDialogRequest
import com.soldara.cfg.hbk.mobile.Views.Activities.MainActivity
import com.soldara.cfg.hbk.mobile.Views.Activities.NetecetraActivity
import de.solbenex.onlinebanking.R
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.core.component.KoinComponent

/**
 * Base Activity capable of showing loading and error dialogs using a [DialogViewModel].
 *
 */
abstract class BaseActivity : AppCompatActivity(), KoinComponent {

    abstract val baseViewModel: DialogViewModel

    abstract val coordinatorLayout: CoordinatorLayout

    /**
     * Setting true raises the coordinator layout above sibling views so later snackbars stay
     * visible. It defaults to false, so showGenericError does nothing until the loading stream
     * delivers true.
     */
    var errorDialogsEnabled = false
        set(value) {
            if (value) {
                coordinatorLayout.bringToFront()
            }
            field = value
        }

    /**
     * Stores the color resource id last passed to applyStatusBarColor, not the resolved color. It
     * stays 0 until that method is called and is passed to every snackbar shown here.
     */
    private var statusBarColor = 0
    private var loadingDialog: AlertDialog? = null

    protected open val screenName: String? = null

    fun showLoading() {
        // Dismisses any dialog still showing first, so repeated calls never stack blank dialogs;
        // the old reference is then overwritten.
        hideLoading()
        loadingDialog = AlertDialogs.showBlankDialog(this).also { it.show() }
    }

    protected open fun showNotification(data: NotificationData) {
        coordinatorLayout.bringToFront()
        AlertDialogs.showNotificationSnackbar(this, coordinatorLayout, data) { openMainActivity(data) }
    }

    fun hideLoading() {
        // Does nothing when no dialog was created or when it is already dismissed; the reference
        // is kept either way.
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    fun applyStatusBarColor(color: Int) {
        window.statusBarColor = ContextCompat.getColor(this, color)
        statusBarColor = color
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Batch.onNewIntent(this, intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationReceived(data: NotificationData) {
        showNotification(data)
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen name to analytics on every resume; subclasses that leave it null are
        // not tracked.
        if (screenName != null) {
            AnalyticsTracker.trackState(screenName!!)
        }
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check avoids the exception EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransactionConfirmationReceived(request: ShowNetecetraConfirmationDialogRequest) {
        openNetecetraActivity(request)
    }

    fun showGenericError(genericErrorInfo: GenericErrorInfo) {
        // Errors that arrive while the flag is false are dropped, not queued.
        if (errorDialogsEnabled) {
            AlertDialogs.showSnackbar(
                this,
                coordinatorLayout,
                genericErrorInfo.customTitle,
                statusBarColor,
                genericErrorInfo.customTitleText,
                genericErrorInfo.customOnDismissAction
            )
        }
    }

    open fun bringContentToFront() {
        coordinatorLayout.bringToFront()
    }

    protected open fun openMainActivity(notificationData: NotificationData) {
        // Without a notification context nothing happens. Otherwise MainActivity receives the
        // context string under the "context" extra, and this activity finishes.
        notificationData.context?.let {
            val mainIntent = Intent(this@BaseActivity, MainActivity::class.java)
            mainIntent.putExtra("context", it.contextString)
            startActivity(mainIntent)
            finish()
        }
    }

    fun setupBlurryBackground(view: View) {
        jp.wasabeef.blurry.Blurry.with(this)
            .radius(5)
            .color(ContextCompat.getColor(this, R.color.blur_color))
            .capture(view)
            .get().let {
                view.background = BitmapDrawable(resources, it)
            }
    }

    protected open fun openNetecetraActivity(request: ShowNetecetraConfirmationDialogRequest) {
        // Marks the request as coming from a background notification before it is attached as the
        // NETECETRA_EVENT extra.
        request.fromBackgroundNotification = true;
        val netecetraIntent = Intent(this@BaseActivity, NetecetraActivity::class.java)
        netecetraIntent.putExtra("NETECETRA_EVENT", request)
        startActivity(netecetraIntent)
    }

    fun openAppStore() {
        val manager = packageManager
        val i = manager.getLaunchIntentForPackage(WebLinks.GOOGLE_WALLET_PACKAGE)
        // Opens the wallet app when its launch intent resolves; otherwise it views the store URL
        // from WebLinks.
        var sendIntent = i ?: Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(WebLinks.GOOGLE_WALLET_URL)
        }
        startActivity(sendIntent)
    }

    // region View model observers
    @CallSuper
    open fun observeViewModel() {
        // The pairings are: loading sets the error-dialog flag, action-dialog visibility brings
        // the content forward, and hide state shows the no-internet snackbar.
        baseViewModel.getLoading().observe(this@BaseActivity, Observer { onFlagEvent(it) })
        baseViewModel.getErrorDialog().observe(this@BaseActivity, Observer { onGenericErrorEvent(it) })
        baseViewModel.getActionDialogVisibility().observe(this@BaseActivity, Observer { onLoadingEvent(it) })
        baseViewModel.getActionDialog().observe(this@BaseActivity, Observer { onMessageEvent(it) })
        baseViewModel.getHideState().observe(this@BaseActivity, Observer { onNoInternetEvent(it) })
    }

    private fun onFlagEvent(event: Event<Boolean>) {
        // Only a non-null result from getContentIfNotHandled changes the flag that gates
        // showGenericError.
        event.getContentIfNotHandled()?.let {
            errorDialogsEnabled = it
        }
    }

    private fun onGenericErrorEvent(genericErrorInfo: GenericErrorInfo) {
        showGenericError(genericErrorInfo)
    }

    private fun onLoadingEvent(event: Event<Boolean>) {
        event.getContentIfNotHandled()?.let {
            if (it) {
                bringContentToFront()
            }
        }
    }

    private fun onMessageEvent(event: GenericErrorTimedInfo) {
        // Uses the event's duration in seconds and its dismiss action; unlike generic errors, this
        // snackbar ignores errorDialogsEnabled.
        AlertDialogs.showIndefiniteSnackbar(
            this@BaseActivity,
            coordinatorLayout,
            event.durationInSec,
            event.onDismissAction
        )
    }

    private fun onNoInternetEvent(event: Event<Boolean>) {
        event.getContentIfNotHandled()?.let {
            // Only true shows the no-internet snackbar; false leaves anything already on screen
            // untouched.
            if (it) {
                AlertDialogs.showSnackbar(
                    this,
                    coordinatorLayout,
                    R.string.no_internet_connection,
                    statusBarColor
                )
            }
        }
    }
// endregion
}
