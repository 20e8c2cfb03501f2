package api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface DeviceTokenAPIService {
    @POST("api/deviceToken")
    suspend fun registerDeviceToken(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): EmptyResponse
}
