/*
 * Fetches commercial product data and a fixed-amount offer check from the backend, wrapping each
 * request body in a JSON object under a key from ParamKeys and sending serverId and serverKey with
 * it. Any exception becomes an empty response flagged success = false, so callers test that flag
 * instead of catching.
 */
package app.repository

import api.CommercialProductsAPIService
import app.config.ParamKeys
import app.mobile.api.ProductInfoService
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.ColaInfoResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.CommercialProductsResponse
import org.json.JSONObject

class CommercialProductsRepositoryImpl(private val api: CommercialProductsAPIService) : BaseRepository(),ProductInfoService {

    override suspend fun getCommercialProducts(): CommercialProductsResponse {
        return try {

            val params = JSONObject().apply {

                val info = JSONObject()
                // The inner object stays empty, so only the wrapper key is sent.
                put(ParamKeys.commercialProductsKey(),info)
            }.toString()
            api.getCommercialProducts(serverId,serverKey,params)
        }catch (exception:Exception){
            CommercialProductsResponse().apply { success = false }
        }
    }

    override suspend fun getColaInfo(): ColaInfoResponse {
        return try {

            val params = JSONObject().apply {

                val model = JSONObject().apply {
                    put("creditAmount", 5000)
                }
                put(ParamKeys.colaInfoKey(),model)
            }.toString()
            api.getColaInfo(serverId,serverKey,params)
        }catch (exception:Exception){
            ColaInfoResponse().apply { success = false }
        }
    }
}
