package api

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.DocumentLocationResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.ListMessagesResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface MailBoxAPIService {
    @POST("api/mailbox/list")
    suspend fun listMessages(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): ListMessagesResponse

    @POST("api/mailbox/move")
    suspend fun moveMessages(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): BaseResponse

    @POST("api/mailbox/mark")
    suspend fun markMessages(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): BaseResponse

    @POST("api/mailbox/documentLocation")
    suspend fun getDocumentLocation(
        @Header(ApiHeaders.AUTHORIZATION) auth: String,
        @Header(ApiHeaders.SESSION) session: String,
        @Body body: String
    ): DocumentLocationResponse
}
