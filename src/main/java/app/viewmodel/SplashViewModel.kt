/*
 * Splash-screen view model over MobileAppService. It reads the started flag once when constructed,
 * records pending inbox messages from a notification context, and runs the start call.
 * startMobileService stores the returned content and reports through errorMessage: null on
 * success, the upgrade-required key when the first fault matches it, and "error" otherwise.
 */
package app.viewmodel

import app.analytics.SecurePreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.mobile.api.MobileAppService
import com.soldara.cfg.hbk.mobile.Data.Models.NotificationContext
import app.config.ErrorCode
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SplashViewModel(
        private val splashRepository: MobileAppService
) : ViewModel(), KoinComponent {

    private val preferences: SecurePreferences by inject()
    private val errorMessage = MutableLiveData<String>()

    /**
     * Evaluated once at construction; isCacheValid returns this snapshot and never asks the
     * service again.
     */
    private val cacheValid = splashRepository.isMobileAppStarted()

    fun getErrorMessage(): LiveData<String> = errorMessage

    fun isCacheValid(): Boolean {
        return cacheValid
    }

    // Only inbox notifications leave a trace; the other known contexts need no handling here.
    fun handleNotificationContext(contextString: String) {
        // With no else branch, strings matching no context fall through and change nothing.
        when (contextString) {
            NotificationContext.NOTIFICATION_CONTEXT_TRANSACTIONS.contextString -> {

            }
            NotificationContext.NOTIFICATION_CONTEXT_INBOX.contextString -> {
                preferences.putBoolean("HAS_INBOX_MESSAGES", true)
            }
            NotificationContext.NOTIFICATION_CONTEXT_LOAN.contextString -> {

            }
            NotificationContext.NOTIFICATION_CONTEXT_MY_CARD.contextString -> {

            }
            NotificationContext.NOTIFICATION_CONTEXT_PRODUCTS.contextString -> {

            }
            NotificationContext.NOTIFICATION_CONTEXT_TRANSACTIONS_THRESHOLD.contextString -> {

            }
        }
    }

    /**
     * Must be called from a coroutine; each completed call posts one errorMessage value.
     */
    suspend fun startMobileService() {
        val result = splashRepository.startMobileApp()

        if (result.success) {
            preferences.storeStartMobileAppContent(result.response)
            errorMessage.postValue(null)
        } else {
            errorMessage.postValue(
                result.error?.let {
                    // Only the first fault decides the outcome; a missing error object also yields
                    // "error".
                    if (it.faultDetails[0].key == ErrorCode.AppUpgradeRequired.key) {
                        ErrorCode.AppUpgradeRequired.key
                    } else {
                        "error"
                    }
                } ?: "error"
            )
        }
        // On success the connection_timeout entry is saved as text; if the response or entry is
        // absent, null.toString() stores "null".
        if (result.success) {
            preferences.putString(
                    "TIMEOUT_DEFAULT",
                    result.response?.find { it.key == "connection_timeout" }?.value.toString()
            )
        }
    }


}
