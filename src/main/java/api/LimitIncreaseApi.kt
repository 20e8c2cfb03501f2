package api

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.card.qes.QesDmaIncreaseDetailsResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.card.qes.StartQesDmaIncreaseProcessResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface LimitIncreaseApi {
    @POST("api/qes/details")
    suspend fun getQesDmaIncreaseDetails(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): QesDmaIncreaseDetailsResponse

    @POST("api/qes/start")
    suspend fun startQesDmaIncreaseProcess(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): StartQesDmaIncreaseProcessResponse

    @POST("api/qes/confirm")
    suspend fun confirmQesDmaIncreaseProcess(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): BaseResponse
}
