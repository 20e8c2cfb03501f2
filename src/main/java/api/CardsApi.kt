package api

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.card.CardInfoResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.cardcontrol.CardDetailsResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface CardsApi {
    @POST("api/card/details")
    suspend fun getCardDetails(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): CardDetailsResponse

    @POST("api/card/control")
    suspend fun updateCardControl(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): BaseResponse

    @POST("api/card/pinInfo")
    suspend fun getCardPinInfo(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): CardInfoResponse
}
