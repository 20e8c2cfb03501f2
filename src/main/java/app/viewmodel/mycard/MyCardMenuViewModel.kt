/*
 * Loads card details for the card menu and routes the outcome to exactly one of five callbacks:
 * success, inactive card, blocked card with an unlock delay, fault error, or generic error.
 * cardStatusLiveData carries a busy flag, set true before the request and false before whichever
 * callback runs. The repository's card-loaded flag, read through isCardControlEnabled, is updated
 * only on the success and inactive-card paths.
 */
package app.viewmodel.mycard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.ErrorCode
import app.config.TemplateParam
import app.mobile.api.CardService
import app.viewmodel.DialogViewModel
import app.viewmodel.Event
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.Error

class MyCardMenuViewModel(private val cardControlRepository: CardService) : DialogViewModel() {

    private val _cardStatusLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val cardStatusLiveData: LiveData<Event<Boolean>>
        get() = _cardStatusLiveData

    suspend fun getCardDetails(
        successCallback: () -> Unit,
        errorCallback: (Error?) -> Unit,
        inactiveCardCallback: () -> Unit,
        blockedErrorCallback: (Error?, Float) -> Unit,
        genericErrorCallback: () -> Unit,
    ) {
        _cardStatusLiveData.postValue(Event(true))
        val response = cardControlRepository.getCardDetails(true)
        if (response.success) {
            _cardStatusLiveData.postValue(Event(false))
            cardControlRepository.setCardLoaded(false)

            successCallback.invoke()
            return
        }
        response.error?.let { error ->
            if (!error.faultDetails[0].key.startsWith("T")) {
                error.getError(ErrorCode.InactiveCardF039)?.run {
                    cardControlRepository.setCardLoaded(true)
                    _cardStatusLiveData.postValue(Event(false))

                    inactiveCardCallback.invoke()
                    return
                }

                // Any fault that is neither inactive-card nor PAN-blocked reaches errorCallback
                // with the whole error.
                val fault = error.getError(ErrorCode.CardPanBlockedF072) ?: run {
                    _cardStatusLiveData.postValue(Event(false))

                    errorCallback.invoke(response.error)
                    return
                }
                // A PAN-blocked fault without an UnlockTime parameter skips this block and ends in
                // the generic callback.
                fault.getFaultParam(TemplateParam.UnlockTime)?.let {
                    // Defaults to one day in seconds when the value can't be parsed
                    var seconds = 86400f
                    try {
                        // For example, an UnlockTime value of "3600" gives 3600f, while a
                        // non-numeric value keeps the 86400f default.
                        seconds = it.value.toFloat()
                    } catch (_: Exception) {
                    }
                    _cardStatusLiveData.postValue(Event(false))

                    blockedErrorCallback.invoke(response.error, seconds)
                    return
                }
            }
        }
        _cardStatusLiveData.postValue(Event(false))

        genericErrorCallback.invoke()
    }

    /**
     * Reads true after an inactive-card response and false after a successful load, as set in
     * getCardDetails.
     */
    val isCardControlEnabled: Boolean get() = cardControlRepository.isCardLoaded()
}
