package api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.transactions.TransactionsResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface TransactionsApi {
    @POST("api/transactions")
    suspend fun getTransactions(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): TransactionsResponse
}
