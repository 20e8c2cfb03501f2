/*
 * Base view model that gives screens LiveData streams for a loading flag, an error dialog, a timed
 * action dialog and a hide signal, plus a two-hour block timer per OTP operation. Callers open
 * dialogs through the launch methods, which build the dialog info and post it for observers. Every
 * update uses postValue, so these methods can run off the main thread.
 */
package app.viewmodel

import app.analytics.SecurePreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.mobile.api.OtpOperationCode
import app.dialogs.GenericErrorInfo
import app.dialogs.GenericErrorTimedInfo
import java.util.Calendar
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class DialogViewModel : ViewModel(), KoinComponent {

    /**
     * Injected by Koin on first access; it also backs the stored phone number and the block
     * timers.
     */
    val preferences: SecurePreferences by inject()

    private var loadingState = MutableLiveData<Event<Boolean>>()
    private var errorDialog = MutableLiveData<GenericErrorInfo>()
    private var actionDialogVisibility = MutableLiveData<Event<Boolean>>()
    private var actionDialog = MutableLiveData<GenericErrorTimedInfo>()
    private val hideState = MutableLiveData<Event<Boolean>>()

    fun getErrorDialog(): LiveData<GenericErrorInfo> = errorDialog
    fun getLoading(): LiveData<Event<Boolean>> = loadingState

    fun getActionDialog(): LiveData<GenericErrorTimedInfo> = actionDialog
    fun getActionDialogVisibility(): LiveData<Event<Boolean>> = actionDialogVisibility

    fun getHideState(): LiveData<Event<Boolean>> = hideState

    fun getStoredValue(): String = preferences.getOtpPhoneNumber()

    fun launchGenericError(
        customTitle: Int? = null,
        customTitleText: String? = null,
        onDismissAction: (() -> Unit)? = null
    ) {
        // The loading stream also fires true whenever an error dialog is launched, before the
        // error info is posted.
        loadingState.postValue(Event(true))
        errorDialog.postValue(
            GenericErrorInfo(
                customTitle,
                onDismissAction,
                customTitleText
            )
        )
    }

    fun launchActionDialog(
        durationInSec: Int,
        onDismissAction: (() -> Unit)?
    ) {
        actionDialog.postValue(
            GenericErrorTimedInfo(
                durationInSec,
                onDismissAction
            )
        )
        // Visibility is posted after the dialog info it reveals.
        actionDialogVisibility.postValue(Event(true))
    }

    fun showLoading() {
        loadingState.postValue(Event(true))
        hideState.postValue(Event(true))
    }

    // Starts a new two-hour block once there is no block or the previous one has run out.
    fun refreshExpiry(code: OtpOperationCode) {

        // The expiry is replaced only when it is strictly earlier than now: stored 10:00 with now
        // 10:30 gives 12:30, while now 09:00 keeps 10:00.
        var expiry: Calendar? = preferences.getBlockedTimer(code)

        val now: Calendar = Calendar.getInstance()
        if (expiry == null || now.timeInMillis > expiry.timeInMillis) {
            now.add(Calendar.HOUR_OF_DAY, 2)
            preferences.setBlockedTimer(code, now.timeZone, now.time)
        }
    }
}
