package api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.LoginResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface LoginAPIService {
    @POST("api/login")
    suspend fun postLogin(@Header(ApiHeaders.AUTHORIZATION) signature: String, @Body body: String): LoginResponse
}
