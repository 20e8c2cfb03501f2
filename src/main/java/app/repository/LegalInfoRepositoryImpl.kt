/*
 * Requests the important-instructions legal text and signs the call with
 * ServerConfig.serverSignature instead of a server id and key.
 */
package app.repository

import api.LegaInfoAPIService
import app.config.ParamKeys
import app.config.ServerConfig
import app.mobile.api.LegalService
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.LegalInfoResponse
import org.json.JSONObject

class LegalInfoRepositoryImpl(private val api: LegaInfoAPIService) : LegalService{

    override suspend fun getLegalInfo(): LegalInfoResponse {
        val params = JSONObject().apply {
            val obj = JSONObject().apply {
                put("operation", "IMPORTANT_INSTRUCTIONS")
            }
            put(ParamKeys.legalInfoKey(), obj)
        }
        // Only the API call is guarded: a failure prints its message and yields a default
        // LegalInfoResponse with no success flag set.
        return try {
            api.getImportantInformation(
                ServerConfig.serverSignature,
                params.toString()
            )
        } catch (exception: Exception) {
            print(exception.message)
            LegalInfoResponse()
        }
    }

}
