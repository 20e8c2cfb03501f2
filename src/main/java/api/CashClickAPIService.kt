package api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.OTPResponses.SubmitDrabeTorResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.BoxInfoResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface CashClickAPIService {
    @POST("api/drabeTor/boxInfo")
    suspend fun getDrabeTorBoxInfo(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): BoxInfoResponse

    @POST("api/drabeTor/submit")
    suspend fun submitDrabeTor(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): SubmitDrabeTorResponse
}
