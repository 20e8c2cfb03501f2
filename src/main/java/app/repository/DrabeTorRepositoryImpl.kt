/*
 * Submits an amount and loads the available boxes for the same service, sending each request as a
 * JSON object nested under a ParamKeys key together with serverId and serverKey. Box info is
 * processed before it reaches callers: the content is rebuilt with the same amount, eligibility
 * and user state but a filtered offer list.
 */
package app.repository

import api.CashClickAPIService
import app.config.ParamKeys
import app.mobile.api.DrabeTorService
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.OTPResponses.SubmitDrabeTorResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.BoxInfoContent
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.BoxInfoResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor.BoxType
import org.json.JSONObject

class DrabeTorRepositoryImpl(
    private val api: CashClickAPIService
) : BaseRepository(), DrabeTorService {

    /**
     * Never throws: any failure while building or sending the request returns a default
     * SubmitDrabeTorResponse instead.
     */
    override suspend fun submitDrabeTor(amount: Double): SubmitDrabeTorResponse {
        return try {

            val params = JSONObject().apply {
                val info = JSONObject().apply {
                    // The Double is put as is, with no rounding or range check here.
                    put("amount",amount)
                }
                put(ParamKeys.drabeTorSubmitKey(),info)
            }
            api.submitDrabeTor(serverId,serverKey,params.toString())
        }catch (exception:Exception){
            SubmitDrabeTorResponse()
        }
    }

    override suspend fun getDrabeTorBoxInfo(): BoxInfoResponse {
        return try {

            val params = JSONObject().apply {
                // The inner object is empty because the box request carries no parameters beyond
                // its key.
                val info = JSONObject().apply {

                }
                put(ParamKeys.drabeTorBoxInfoKey(),info)
            }
            val response = api.getDrabeTorBoxInfo(serverId,serverKey,params.toString())

            // If the body has no content, the response is returned untouched; for example, offers
            // typed X, "RSV" and the DINS key leave only X.
            response.response?.let {
                // DINS and RSV boxes are not offered
                response.response = BoxInfoContent(
                    it.availableAmount,
                    it.eligibleForCredit,
                    it.offerBox.filter { offer -> offer.boxInfo.boxType  != "RSV" && offer.boxInfo.boxType !=BoxType.DINS.key},
                    it.userState
                )
            }
            response
        }catch (e:Exception){
            // Unlike submitDrabeTor, a failure here is flagged with success = false.
            BoxInfoResponse().apply { success = false }
        }
    }
}
