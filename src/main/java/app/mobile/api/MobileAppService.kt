/*
 * Pairs a synchronous started check with the suspending startMobileApp call.
 */
package app.mobile.api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.StartMobileAppResponse

interface MobileAppService {
    fun isMobileAppStarted(): Boolean
    suspend fun startMobileApp(): StartMobileAppResponse
}
