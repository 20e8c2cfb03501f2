package api

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface CardAPIService {
    @POST("api/cardPin/set")
    suspend fun bradeLor(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): BaseResponse

    @POST("api/cardPin/sendSms")
    suspend fun sendCardPinSms(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): BaseResponse

    @POST("api/cardPin/changeInfo")
    suspend fun getPinChangeInfo(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): BaseResponse

    @POST("api/cardPin/checkPan")
    suspend fun checkCardPanForPin(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): BaseResponse

    @POST("api/cardPin/confirmChange")
    suspend fun confirmCardPinChange(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): BaseResponse
}
