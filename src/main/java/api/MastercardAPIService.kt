package api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard.MCIDCStatusResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard.MCSecretQuestionsResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface MastercardAPIService {
    @POST("api/mastercard/enroll")
    suspend fun enroll(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): EmptyResponse

    @POST("api/mastercard/secretQuestions")
    suspend fun getMastercardSecretQuestions(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): MCSecretQuestionsResponse

    @POST("api/mastercard/status")
    suspend fun getMastercardStatus(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): MCIDCStatusResponse

    @POST("api/mastercard/reminder")
    suspend fun updateMastercardReminderStatus(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): EmptyResponse
}
