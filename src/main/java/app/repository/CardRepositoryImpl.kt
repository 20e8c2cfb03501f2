/*
 * Turns each card PIN operation into a JSON body, with that operation's fields nested under its
 * own ParamKeys key, and sends it as a string to CardAPIService along with the auth and cookie
 * tokens from BaseRepository. Every method catches any exception and returns a BaseResponse with
 * success set to false, so callers check that flag instead of catching errors.
 */
package app.repository

import app.config.ParamKeys
import app.mobile.api.CardPinService
import api.CardAPIService
import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse
import org.json.JSONObject

class CardRepositoryImpl constructor(
    private val api: CardAPIService
) :
    BaseRepository(), CardPinService {

    override suspend fun bradeLor(pan: String, pin: String): BaseResponse {
        try {

            val params = JSONObject()

            // The PAN and PIN go in an inner object, so the body has the shape {key: {pan, pin}}.
            params.put(
                ParamKeys.bradeLorKey(),
                JSONObject().put("pan", pan).put("pin", pin)
            )

            return api.bradeLor(clientId, clientSecret, params.toString())

        } catch (e: Exception) {
            return BaseResponse().apply { success = false }
        }
    }

    override suspend fun sendCardPinSms( pan: String): BaseResponse {
        try {

            val params = JSONObject()

            params.put(
                ParamKeys.sendCardPinSmsKey(),
                JSONObject().put("pan", pan)
            )

            return api.sendCardPinSms( clientId,clientSecret, params.toString())

        } catch (e: Exception) {
            return BaseResponse().apply { success = false }
        }
    }

    override suspend fun getPinChangeInfo( ): BaseResponse {
        try {

            val params = JSONObject()

            // This request needs no fields, but the empty inner object keeps the body in the same
            // wrapped shape as the other calls.
            params.put(ParamKeys.pinChangeInfoKey(), JSONObject())

            return api.getPinChangeInfo( clientId,clientSecret,params.toString())

        } catch (e: Exception) {
            return BaseResponse().apply { success = false }
        }
    }

    override suspend fun checkCardPanForPin( pan: String): BaseResponse {
        try {

            val params = JSONObject()

            params.put(
                ParamKeys.checkCardPanForPinKey(),
                JSONObject().put("pan", pan)
            )

            return api.checkCardPanForPin( clientId,clientSecret,params.toString())

        } catch (e: Exception) {
            return BaseResponse().apply { success = false }
        }
    }

    override suspend fun confirmCardPinChange( pan: String, pin: String,smsToken:String): BaseResponse {
        try {

            val params = JSONObject()

            // Here the PIN is sent under "newPin" rather than "pin" as in bradeLor, and the SMS
            // token goes alongside it.
            params.put(
                ParamKeys.confirmCardPinChangeKey(),
                JSONObject().put("pan", pan).put("newPin",pin).put("smsToken",smsToken)
            )

            return api.confirmCardPinChange( clientId,clientSecret,params.toString())

        } catch (e: Exception) {
            return BaseResponse().apply { success = false }
        }
    }

}
