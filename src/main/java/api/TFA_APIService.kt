package api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.OTPResponses.OperationOTPStatusResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.OTPResponses.SubmitDrabeTorResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface TFA_APIService {
    @POST("api/otp")
    suspend fun postEmpty(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): EmptyResponse

    @POST("api/otp/status")
    suspend fun getOperationOtpStatus(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): OperationOTPStatusResponse

    @POST("api/otp/drabeTor")
    suspend fun submitDrabeTorOtp(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): SubmitDrabeTorResponse
}
