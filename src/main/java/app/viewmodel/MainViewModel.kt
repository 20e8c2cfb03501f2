/*
 * Loads the main screen's start data from the user, card box, notification and card services and
 * publishes each result through LiveData that screens read via the getter methods. getStartInfo is
 * the central path. It fetches account details, user data and Mastercard IDC status in turn. When
 * both account and user calls succeed, it posts their content, builds a four-entry info list,
 * picks a Mastercard warning and stores results in EnvironmentConfig. Otherwise it flags error or
 * service-unavailable alerts. Every update uses postValue, so these methods may run off the main
 * thread, and observers receive values asynchronously. Flags for new transactions and inbox
 * messages live in the inherited preferences.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.EnvironmentConfig
import app.config.WebRoute
import app.mobile.api.CardPinService
import app.mobile.api.DrabeTorService
import app.mobile.api.NotificationService
import app.mobile.api.UserService
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.AccountDetailsContent
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.AccountDetailsResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.LegalInfoContent
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.UserDataContent
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.UserDataResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.BoxInfoContent
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard.MastercardIDCWarning
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard.MastercardReminderStatus
import java.util.Calendar

class MainViewModel(
    private val userRepository: UserService,
    private val drabeTorRepository: DrabeTorService,
    private val settingsRepository: NotificationService,
    private val cardRepository: CardPinService
) : DialogViewModel() {

    /**
     * Posted only when a successful response carries a non-null payload, so a failed or empty call
     * leaves the previous value in place.
     */
    private val accountDetails = MutableLiveData<AccountDetailsContent>()
    private val userData = MutableLiveData<UserDataContent>()
    private val boxInfo = MutableLiveData<BoxInfoContent>()
    /**
     * getStartInfo posts true at the end of both branches and never posts false, so this marks
     * completion rather than progress.
     */
    private val loading = MutableLiveData<Boolean>()

    private val legalInfo = MutableLiveData<LegalInfoContent>()
    private val legalInfoDetails = MutableLiveData<LegalInfoContent>()

    private val navigation = MutableLiveData<Event<Boolean>>()

    /**
     * Posted only when all four entries were collected in getStartInfo.
     */
    private val infoMessages = MutableLiveData<Event<ArrayList<String>>>()

    private val transactionAlert = MutableLiveData<Boolean>()

    /**
     * handleResponseErrors sets these two, and only ever to true.
     */
    private val showErrorAlert = MutableLiveData<Boolean>()
    private val showServiceUnavailable = MutableLiveData<Boolean>()

    /**
     * In getStartInfo this is posted on every path of the success branch and never on the failure
     * branch.
     */
    private val mastercardWarning = MutableLiveData<Event<MastercardIDCWarning?>>()
    /**
     * These two hold the success flag of the most recent card request or reminder update.
     */
    private val reminderUpdated = MutableLiveData<Boolean>()
    private val cardRequested = MutableLiveData<Boolean>()

    /**
     * Starts false and is set to true once, after the first getStartInfo call finishes.
     */
    private val loaded = MutableLiveData(false);
    /**
     * Only the first fault detail of each error is inspected, and the two checks are independent.
     * A key "T01" raises just the error alert, "503" just the unavailable alert, and a key
     * containing both raises both. A failed response whose error is null raises neither.
     */
    private fun handleResponseErrors(
        accountDetailsResponse: AccountDetailsResponse,
        userDataResponse: UserDataResponse,
    ) {
        // contains is case-sensitive, so a lowercase "t" does not count.
        val thereIsAnError =
            (accountDetailsResponse.error != null && accountDetailsResponse.error!!.faultDetails[0].key.contains(
                "T"
            )) ||
                    (userDataResponse.error != null && userDataResponse.error!!.faultDetails[0].key.contains(
                        "T"
                    ))
        if (thereIsAnError) {
            showErrorAlert.postValue(true)
        }

        val accountDetailsServiceUnavailable =
            accountDetailsResponse.error != null && accountDetailsResponse.error!!.faultDetails[0].key.contains(
                "503"
            )
        val userDataServiceUnavailable =
            userDataResponse.error != null && userDataResponse.error!!.faultDetails[0].key.contains(
                "503"
            )
        if (accountDetailsServiceUnavailable || userDataServiceUnavailable) {
            showServiceUnavailable.postValue(true)
        }
    }

    fun getInfoMessages(): LiveData<Event<ArrayList<String>>> {
        return infoMessages
    }

    /**
     * The three fetches run sequentially. Mastercard status is requested even when an earlier call
     * fails, though its result is then ignored.
     */
    suspend fun getStartInfo() {
        // Session data is refreshed before anything else, and the flag is cleared so this happens
        // only once per update.
        if (EnvironmentConfig.isUpdating) {
            userRepository.getCfgSessionData()
            EnvironmentConfig.isUpdating = false
        }

        val accountDetailsResponse = userRepository.getAccountDetails()

        val userDataResponse = userRepository.getUserData()

        val mastercardStatusResponse = settingsRepository.getMastercardIdcStatus()

        // Assigned at most once, and only when the status response succeeds with content.
        val tmpWarning: MastercardIDCWarning?

        if (accountDetailsResponse.success && userDataResponse.success) {
            // Written only when both calls succeed, so a failure keeps the previously stored
            // details.
            EnvironmentConfig.accountDetails = accountDetailsResponse
            // Entry order is IBAN, BIC, account number, then IDC status name. The first two are
            // always added, so they always count toward the four.
            val mainInfoMessages = ArrayList<String>()
            mainInfoMessages.add(preferences.getString("IBAN", ""))
            mainInfoMessages.add(preferences.getString("BIC", ""))

            val accountDetailsContent = accountDetailsResponse.response

            if (accountDetailsContent != null) {
                accountDetails.postValue(accountDetailsContent)
            }

            val userDataContent = userDataResponse.response

            if (userDataContent != null) {
                userData.postValue(userDataContent)
                // A null user payload skips the account number, which leaves the list one short.
                mainInfoMessages.add(userDataContent.accountNumber)
            }

            // A failed status call adds no IDC entry, so the list stays below four and
            // infoMessages is not posted.
            if (!mastercardStatusResponse.success) {
                mastercardWarning.postValue(Event(null))
            } else {
                val mastercardStatusContent = mastercardStatusResponse.response
                if (mastercardStatusContent != null) {
                    // A null idcStatus still adds an empty entry, so it counts toward the four.
                    mainInfoMessages.add(mastercardStatusContent.idcStatus?.name ?: "")
                    tmpWarning = mastercardStatusContent.idcWarning

                    // This warning is shown only when terms were accepted, and biometric login is
                    // disabled first. Without acceptance, the value does not match
                    // APPLINKENROLMENT either, so null is posted.
                    if (tmpWarning == MastercardIDCWarning.MOBILENUMBERCHANGED && userRepository.hasAcceptedTerms()) {
                        dismissMobileNumberPrompt()
                        mastercardWarning.postValue(
                            Event(
                                tmpWarning
                            )
                        )
                    } else if (tmpWarning == MastercardIDCWarning.APPLINKENROLMENT) {
                        mastercardWarning.postValue(
                            Event(
                                tmpWarning
                            )
                        )
                    } else {
                        mastercardWarning.postValue(Event(null))
                    }
                } else {
                    mastercardWarning.postValue(Event(null))
                }
            }

            // The list cannot exceed four. For example, with all data present the size is 2+1+1 =
            // 4 and the list is posted; with a null user payload the size is 3 and nothing is
            // posted.
            if (mainInfoMessages.size == 4) {
                infoMessages.postValue(Event(mainInfoMessages))
            }

            // A failed overview call leaves the earlier ncpOverviewContent unchanged.
            val ncpOverviewResponse = userRepository.getNcpOverview()
            if (ncpOverviewResponse.success) {
                EnvironmentConfig.ncpOverviewContent = ncpOverviewResponse.response
            }

            loading.postValue(true)
        } else {
            loading.postValue(true)
            // Runs only when at least one of the two calls failed.
            handleResponseErrors(accountDetailsResponse, userDataResponse)
        }
        // postValue applies later, so the value still reads false until the main thread handles
        // the post.
        if(isLoaded().value == false){
            loaded.postValue(true)
        }
    }

    fun getTransactionAlert(): LiveData<Boolean> {
        return transactionAlert
    }

    fun getNavigation(): LiveData<Event<Boolean>> {
        return navigation
    }

    /**
     * Both flags read as false when never stored.
     */
    fun hasNewTransaction(): Boolean {
        return preferences.getBoolean("HAS_NEW_TRANSACTION", false)
    }

    fun hasInboxMessages(): Boolean {
        return preferences.getBoolean("HAS_INBOX_MESSAGES", false)
    }

    /**
     * Posts whether the pin-change info call succeeded.
     */
    suspend fun requestNewCard() {
        val response = cardRepository.getPinChangeInfo()
        cardRequested.postValue(response.success)
    }

    /**
     * Disabling biometric login is the only effect here. getStartInfo also calls this before
     * raising the mobile-number warning.
     */
    fun dismissMobileNumberPrompt() {
        userRepository.setBiometricEnabled(false)
    }

    fun clearNewTransaction() {
        preferences.putBoolean("HAS_NEW_TRANSACTION", false)
    }

    suspend fun updateMastercardReminderStatus(reminder: MastercardReminderStatus) {
        val response = settingsRepository.updateMastercardReminder(reminder)
        reminderUpdated.postValue(response.success)
    }

    /**
     * Re-evaluated until the alert becomes true. A null value, meaning never posted, is checked
     * like false.
     */
    fun refreshTransactionAlert() {
        if (getTransactionAlert().value != true) {
            // If the stored timer is 10:00, a refresh at 10:05 posts true and one at 09:55 posts
            // false. With no stored timer, nothing is posted and the value stays as it was.
            val transactionsMaxTimer =
                preferences.getTransactionDisabledTimer(WebRoute.TRANSACTIONS)

            val currentTimer = Calendar.getInstance()

            if (transactionsMaxTimer != null) {
                transactionAlert.postValue(currentTimer.timeInMillis > transactionsMaxTimer.timeInMillis)
            }
        }
    }

    fun getAccountDetails(): LiveData<AccountDetailsContent> {
        return accountDetails
    }

    fun getStartInfoLoading(): LiveData<Boolean> {
        return loading
    }

    fun getReminderUpdated(): LiveData<Boolean> {
        return reminderUpdated
    }

    fun getCardRequested(): LiveData<Boolean> {
        return cardRequested
    }

    fun getBoxInfo(): LiveData<BoxInfoContent> {
        return boxInfo
    }

    /**
     * A failure or a null payload posts nothing, so boxInfo keeps its last value.
     */
    suspend fun getCardBoxInfo() {
        val cardBoxInfoResponse = drabeTorRepository.getDrabeTorBoxInfo()
        if (cardBoxInfoResponse.success) {
            val cardBoxInfoContent = cardBoxInfoResponse.response
            if (cardBoxInfoContent != null) {
                boxInfo.postValue(cardBoxInfoContent)
            }
        }
    }

    fun getUserData(): LiveData<UserDataContent> {
        return userData
    }

    fun getLegalInfoDetails(): LiveData<LegalInfoContent> {
        return legalInfoDetails
    }

    /**
     * getStartInfo also reads this to decide whether to post the first true.
     */
    fun isLoaded(): LiveData<Boolean> {
        return loaded
    }
    fun getShowServiceUnavailable(): LiveData<Boolean> {
        return showServiceUnavailable    }

    fun getShowErrorAlert(): LiveData<Boolean> {
        return showErrorAlert    }
    fun getLegalInfo(): LiveData<LegalInfoContent> {
        return legalInfo    }
    /**
     * A null inside the Event means no warning should be shown.
     */
    fun getMastercardWarning(): LiveData<Event<MastercardIDCWarning?>> {
        return mastercardWarning
    }

}
