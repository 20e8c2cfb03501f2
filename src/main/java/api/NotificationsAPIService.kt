package api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.notifications.GetNotificationsResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface NotificationsAPIService {
    @POST("api/notifications/get")
    suspend fun getNotifications(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): GetNotificationsResponse

    @POST("api/notifications/update")
    suspend fun updateSettings(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): EmptyResponse

    @POST("api/notifications/resetCounter")
    suspend fun resetInboxCounter(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): EmptyResponse
}
