package api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.ColaInfoResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.CommercialProductsResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface CommercialProductsAPIService {
    @POST("api/products/commercial")
    suspend fun getCommercialProducts(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): CommercialProductsResponse

    @POST("api/products/cola")
    suspend fun getColaInfo(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): ColaInfoResponse
}
