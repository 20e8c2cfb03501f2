package api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.StartMobileAppResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface StartMobileAPIService {
    @POST("api/startMobileApp")
    suspend fun postStartMobileApp(@Header(ApiHeaders.AUTHORIZATION) signature: String, @Body body: String): StartMobileAppResponse
}
