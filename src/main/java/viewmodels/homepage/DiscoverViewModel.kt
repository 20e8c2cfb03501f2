/*
 * Loads a discovery screen's data, runs the steps of a QES limit increase, and publishes the
 * results through LiveData. initializeViewModel fetches a merged product list and the QES offer
 * status in parallel. That fetch stores qesDetails, whose offer date startLimitProcessForQes later
 * sends, so initialization should come first. Each public network call wraps itself in loading
 * events and reports failure through callbacks or the inherited generic error.
 */
package viewmodels.homepage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.mobile.api.ProductInfoService
import app.mobile.api.QesDmaService
import app.viewmodel.DialogViewModel
import app.viewmodel.Event

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.DiscoveryProduct
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.card.qes.QesDmaIncreaseDetails
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.card.qes.QesStatus

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class DiscoverViewModel(
    private val commercialProductsRepository: ProductInfoService,
    private val qesLimitIncreaseRepository: QesDmaService
) : DialogViewModel() {

    /**
     * Set only by getLimitIncreaseStatusForQes and null before that runs or after it fails, in
     * which case startLimitProcessForQes sends a null offer date.
     */
    private var qesDetails: QesDmaIncreaseDetails? = null

    //Live data
    private var loadingState = MutableLiveData<Event<Boolean>>()
    /**
     * Starts as an empty list, so observers get an empty list rather than null before loading.
     */
    private val discoverProducts = MutableLiveData<List<DiscoveryProduct>>(mutableListOf<DiscoveryProduct>())
    private val qesAvailable = MutableLiveData(false)

    private suspend fun getCommercialProducts(): Boolean {
        val productsResponse = commercialProductsRepository.getCommercialProducts()
        val prouctsList = productsResponse.response
        // A failed call posts an empty list, which also clears any products shown earlier.
        if (!productsResponse.success || prouctsList == null) {
            discoverProducts.postValue(mutableListOf())
            return false
        }
        val finalProducts = mutableListOf<DiscoveryProduct>()
        // Credit products come before insurance products, and a null category is skipped.
        prouctsList.creditProducts?.let { finalProducts.addAll(it) }
        prouctsList.insuranceProducts?.let {
            finalProducts.addAll(it)
        }
        discoverProducts.postValue(finalProducts)
        return true
    }

    private suspend fun getLimitIncreaseStatusForQes(): Boolean {
        val serverResponse = qesLimitIncreaseRepository.getQesDmaIncreaseDetails()
        val response = serverResponse.response
        if (!serverResponse.success || response == null) {
            qesDetails = null
            qesAvailable.postValue(false)
            return false
        }
        qesDetails = response
        // Any status other than AVAILABLE hides the offer, yet the call still counts as a success.
        qesAvailable.postValue(qesDetails?.status == QesStatus.AVAILABLE)
        return true
    }

    suspend fun startLimitProcessForQes(successCallback: (String) -> Unit) {
        loadingState.postValue(Event(true))
        // Loading is switched off before the response is checked, so it stops on both the error
        // and success paths.
        val serverResponse = qesLimitIncreaseRepository.startQesDmaIncrease(qesDetails?.offerDate)
        loadingState.postValue(Event(false))
        val response = serverResponse.response
        if (!serverResponse.success || response == null) {
            launchGenericError()
            return
        }
        successCallback(response.transactionUrl)
    }

    suspend fun confirmQesDmaIncreaseProcess(
        errorCallback: () -> Unit,
        successCallback: () -> Unit
    ) {
        loadingState.postValue(Event(true))
        val serverResponse = qesLimitIncreaseRepository.confirmQesDmaIncrease()
        loadingState.postValue(Event(false))
        if (!serverResponse.success) {
            errorCallback()
            return
        }
        // Hides the offer locally after confirmation without fetching the status again.
        qesAvailable.postValue(false)
        successCallback()
    }

    suspend fun getColaInfo(callback: (String?) -> Unit) {
        loadingState.postValue(Event(true))
        val serverResponse = commercialProductsRepository.getColaInfo()
        loadingState.postValue(Event(false))
        if (!serverResponse.success) {
            callback(null)
            return
        }
        // A successful call with a null body also passes null, just like a failure.
        callback(serverResponse.response?.buttonTarget)
    }

    /**
     * Reads the flag from the inherited preferences, defaulting to false when it is absent.
     */
    fun hasInboxMessages() =
        preferences.getBoolean(
            "HAS_INBOX_MESSAGES",
            false
        )


    fun getDiscoverProducts(): LiveData<List<DiscoveryProduct>> = discoverProducts

    fun getQesDetails() = qesDetails
    /**
     * Exposes the mutable LiveData itself, unlike the other getters.
     */
    fun getQesAvailable() = qesAvailable


    suspend fun initializeViewModel() {
        coroutineScope {
            loadingState.postValue(Event(true))
            val getProductsDeferred = async { getCommercialProducts() }
            val getQesDeferred = async { getLimitIncreaseStatusForQes() }
            // Both requests run concurrently, and if one throws, coroutineScope cancels the other.
            val success1 = getProductsDeferred.await()
            val success2 = getQesDeferred.await()
            loadingState.postValue(Event(false))
            // The error appears only when both loads fail, so one success shows partial content.
            if (!success1 && !success2) {
                launchGenericError()
            }
        }
    }


    fun getLoadingState(): LiveData<Event<Boolean>> = loadingState
}
