/*
 * Loads card details and card PIN information through CardService and updates card controls,
 * reporting each outcome through callbacks or a generic error dialog from DialogViewModel. The two
 * suspend loaders post a loading Event as true before their request and as false before any
 * callback runs. updateCardControl works only on details already cached by the service, so
 * getCardDetails with callbacks has to run successfully first.
 */
package app.mycard.cardcontrol

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.config.ErrorCode
import app.config.TemplateParam
import app.mobile.api.CardService
import app.viewmodel.DialogViewModel
import app.viewmodel.Event

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.Error
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.cardcontrol.CardDetails

class CardControlViewModel(
    private val cardControlRepository: CardService
) : DialogViewModel() {

    private val _loading = MutableLiveData<Event<Boolean>>()
    /**
     * Java callers see this getter as getLoadingEvents.
     */
    @get:JvmName("getLoadingEvents")
    val loading: LiveData<Event<Boolean>>
        get() = _loading

    /**
     * This overload makes no request and only returns the service's cached copy, which may be
     * null.
     */
    fun getCardDetails(): CardDetails? = cardControlRepository.getCachedCardDetails()

    suspend fun getCardDetails(
        successCallback: () -> Unit,
        errorCallback: (Error) -> Unit,
        onGenericErrorDismissAction: () -> Unit
    ) {
        // postValue hands the change to the main thread, so this suspend function can post from
        // any dispatcher.
        _loading.postValue(Event(true))
        val response = cardControlRepository.getCardDetails()
        val error = response.error
        if (response.success) {
            _loading.postValue(Event(false))
            successCallback()
        } else if (error != null) {
            _loading.postValue(Event(false))
            errorCallback(error)
        } else {
            _loading.postValue(Event(false))
            launchGenericError(onDismissAction = onGenericErrorDismissAction)
        }
    }

    /**
     * On failure, only a card-PAN-blocked fault that carries an UnlockTime parameter reaches
     * panBlockedCallback; any other failure opens a generic error with no dismiss action.
     */
    suspend fun getCardInfo(
        successCallback: () -> Unit,
        panBlockedCallback: (Error?, Float) -> Unit
    ) {
        _loading.postValue(Event(true))
        val res = cardControlRepository.getCardPinInfo(true)
        _loading.postValue(Event(false))
        if (res.success) {
            successCallback()
        } else {
            val error = res.error
            val cardPanBlockedFault = error?.getError(ErrorCode.CardPanBlockedF072)
            val unlockTimeParam = cardPanBlockedFault?.getFaultParam(TemplateParam.UnlockTime)
            if (cardPanBlockedFault != null && unlockTimeParam != null) {
                // fallback when the unlock time cannot be parsed
                var panBlockUnlockTime = 86400f
                try {
                    // A value of "3600" gives 3600f, while a non-numeric value throws
                    // NumberFormatException, which is caught so the fallback stays.
                    panBlockUnlockTime = unlockTimeParam.value.toFloat()
                } catch (e: Exception) {
                }
                panBlockedCallback(res.error, panBlockUnlockTime)
            } else {
                launchGenericError()
            }
        }
    }

    suspend fun updateCardControl(
        position: Int,
        successCallback: () -> Unit,
        errorCallback: (Error) -> Unit,
        onGenericErrorDismissAction: () -> Unit
    ) {
        // If the cached details or their controls are null, nothing is sent and no callback runs.
        getCardDetails()?.cardControls?.get(position)?.let {
            val res = cardControlRepository.updateCardControl(it)
            if (res.success) {
                successCallback()
            } else {
                res.error?.let { error ->
                    // faults whose key starts with "T" are shown as a generic error
                    if (error.faultDetails[0].key.startsWith("T")) {
                        launchGenericError(onDismissAction = onGenericErrorDismissAction)
                    } else {
                        errorCallback(error)
                    }
                } ?: launchGenericError(onDismissAction = onGenericErrorDismissAction)
            }
        }
    }
}
