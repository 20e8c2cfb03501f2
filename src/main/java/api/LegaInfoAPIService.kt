package api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.LegalInfoResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface LegaInfoAPIService {
    @POST("api/legalInfo")
    suspend fun getImportantInformation(@Header(ApiHeaders.AUTHORIZATION) signature: String, @Body body: String): LegalInfoResponse
}
