/*
 * Asks the bank API for its status, sending the auth and cookie tokens from BaseRepository's
 * config with a JSON body whose only entry is an empty object under a ParamKeys key.
 */
package app.repository

import app.config.ParamKeys
import app.mobile.api.BankStatusService
import api.BankAPIService
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.CheckBankStatusResponse
import org.json.JSONObject

class BankRepositoryImpl constructor(private val bankAPI: BankAPIService) : BaseRepository(), BankStatusService {
    override suspend fun checkBankStatus(): CheckBankStatusResponse {
        try {
            val params = JSONObject()

            params.put( ParamKeys.checkBankStatusKey(),
                JSONObject()
            )

            return bankAPI.checkBankStatus( clientId, clientSecret,params.toString())
        } catch (e: Exception) {
            System.out.print(e.message)
            // A failed call reaches callers as a newly constructed default response rather than as
            // a thrown error.
            return CheckBankStatusResponse()
        }
    }
}
