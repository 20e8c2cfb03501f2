/*
 * Drives a card PIN change flow and reports every outcome through one-shot LiveData events.
 * loadData fetches card PIN info, and checkCardPan sends the entered PAN to sendCardPinSms. Each
 * call posts loading true and then false around its suspend call. checkTrivialPin relies on the
 * card info posted by loadData, so loadData must finish first for trivial PINs to be rejected.
 * Failures from either call go through handleError.
 */
package cardpin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.ErrorCode
import app.config.TemplateParam
import app.mobile.api.CardPinService
import app.mobile.api.CardService
import app.viewmodel.BaseTFAViewModel
import app.viewmodel.Event
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.Error
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.card.CardInfo

class BradeLorViewModel(
    private val cardRepo: CardPinService,
    private val cardControlRepository: CardService
) : BaseTFAViewModel() {

    private val cardInfoLiveData = MutableLiveData<Event<CardInfo>>()
    val cardInfo: LiveData<Event<CardInfo>>
        get() = cardInfoLiveData

    private val loadingLiveData = MutableLiveData<Event<Boolean>>()
    @get:JvmName("getLoadingEvents")
    val loading: LiveData<Event<Boolean>>
        get() = loadingLiveData

    private val blockedErrorLiveData = MutableLiveData<Event<OperationBlockedError>>()
    val blockedError: LiveData<Event<OperationBlockedError>>
        get() = blockedErrorLiveData

    private val pinChangedLiveData = MutableLiveData<Event<Boolean>>()
    val pinChanged: LiveData<Event<Boolean>>
        get() = pinChangedLiveData

    var pin: String? = null
        private set

    private val pinCheckLiveData = MutableLiveData<Event<Boolean>>()
    val pinCheck: LiveData<Event<Boolean>>
        get() = pinCheckLiveData

    private val cardPanCheckLiveData = MutableLiveData<Event<Boolean>>()
    val panCheck: LiveData<Event<Boolean>>
        get() = cardPanCheckLiveData

    var lastPan: String? = null
        private set

    /**
     * Checks errors in a fixed order: a blocked PAN with an unlock time comes first, then a wrong
     * PAN, and anything else falls back to launchGenericError.
     */
    private fun handleError(error: Error) {
        val wrongCardPan = error.getError(ErrorCode.CardPanBlockedF072)

        wrongCardPan?.getFaultParam(TemplateParam.UnlockTime)?.apply {
            //Card Pan is blocked, show block header

            var seconds: Float
            // The unlock time arrives as text. For example, "90" becomes 90f, and an unparsable
            // value falls back to 86400, which is one day in seconds.
            try {
                seconds = this.value.toFloat()
            } catch (ex: Exception) {
                seconds = 24f * 60f * 60f
            }
            blockedErrorLiveData.postValue(Event(OperationBlockedError(seconds, BlockType.PAN)))
            // Returning here keeps a generic error from also being shown for a block.
            return
        }

        val cardPanInvalid = error.getError(ErrorCode.CheckPanWrongPanF070)

        if (cardPanInvalid != null) {
            cardPanCheckLiveData.postValue(Event(false))
            return
        }

        launchGenericError()
    }

    private fun hideLoading() {
        loadingLiveData.postValue(Event(false))
    }

    private fun showLoadingState() {
        loadingLiveData.postValue(Event(true))
    }

    suspend fun checkCardPan(inputPan: String) {
        showLoadingState()
        // Loading is hidden before the result is checked, so the spinner ends on both the success
        // path and the error path.
        var response = cardRepo.sendCardPinSms(inputPan)
        //update UI

        hideLoading()
        if(response.success){
            // The PAN is kept only after the service reports success.
            lastPan = inputPan
            cardPanCheckLiveData.postValue(Event(true))
        }else{
            // A failure with no error object skips handleError and shows the generic error.
            response.error?.let {
                handleError(it)
                return
            }
            launchGenericError()
        }
    }

    fun checkTrivialPin(inputPin: String) {

        // This is null until loadData has posted card info, and in that case any PIN passes the
        // trivial check.
        val trivialPins = cardInfoLiveData.value?.peekContent()?.trivialPins?.code

        if (trivialPins!=null) {
            if (inputPin in trivialPins) {
                pinCheckLiveData.postValue(Event(false))
                return
            }
        }

        // The PIN is stored only when it is not in the trivial list.
        pin = inputPin
        pinCheckLiveData.postValue(Event(true))

    }


    /**
     * Counts characters only, so "12345" fails and "abcd" passes.
     */
    fun isValidPinLength(pin: String): Boolean {
        return pin.length == 4
    }

    suspend fun loadData() {
        showLoadingState()

        val response = cardControlRepository.getCardPinInfo()

        hideLoading()
        if (response.success) {
            // A successful response with a null body posts nothing.
            response.response?.let {
                cardInfoLiveData.postValue(Event(it))
            }
        } else {
            response.error?.let {
                handleError(it)
                return
            }
            launchGenericError()
        }
    }
}
