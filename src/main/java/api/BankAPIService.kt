package api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.CheckBankStatusResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface BankAPIService {
    @POST("api/bank/status")
    suspend fun checkBankStatus(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): CheckBankStatusResponse
}
