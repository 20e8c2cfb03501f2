/*
 * Declares two suspending calls, logout and registerPushToken, each returning an EmptyResponse.
 */
package app.mobile.api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse

interface ApplicationService {
    suspend fun logout(): EmptyResponse

    suspend fun registerPushToken(token: String): EmptyResponse
}
