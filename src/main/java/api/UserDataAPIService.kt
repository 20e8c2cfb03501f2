package api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.AccountDetailsResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.ChangePinResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.CreditorDetailsResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.EmptyResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.GetCFGSessionDataResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.NCPOverviewResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.UserDataResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface UserDataAPIService {
    @POST("api/user/accountDetails")
    suspend fun accountDetails(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): AccountDetailsResponse

    @POST("api/user/userData")
    suspend fun userData(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): UserDataResponse

    @POST("api/user/cfgSessionData")
    suspend fun cfgSessionData(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): GetCFGSessionDataResponse

    @POST("api/user/ncpOverview")
    suspend fun ncpOverview(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): NCPOverviewResponse

    @POST("api/user/creditorDetails")
    suspend fun creditorDetails(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): CreditorDetailsResponse

    @POST("api/user/changePin")
    suspend fun changePin(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): ChangePinResponse

    @POST("api/user/update")
    suspend fun update(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): EmptyResponse
}
