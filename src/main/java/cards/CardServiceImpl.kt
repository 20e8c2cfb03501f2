package cards

import api.CardsApi
import app.config.ParamKeys
import app.mobile.api.CardService
import app.repository.BaseRepository
import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.card.CardInfoResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.cardcontrol.CardControl
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.cardcontrol.CardDetails
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.cardcontrol.CardDetailsResponse
import org.json.JSONObject

/**
 * Card details and PIN info are kept after a successful call and served again until a refresh is
 * asked for; the instance lives in the user-session scope, so a new session starts empty.
 */
class CardServiceImpl(private val api: CardsApi) : BaseRepository(), CardService {

    private var cardLoaded = false
    private var cardDetails: CardDetails? = null
    private var cardInfo: CardInfoResponse? = null

    override fun isCardLoaded(): Boolean = cardLoaded

    override fun setCardLoaded(loadedState: Boolean) {
        cardLoaded = loadedState
    }

    override fun getCachedCardDetails(): CardDetails? = cardDetails

    override suspend fun getCardDetails(refresh: Boolean): CardDetailsResponse {
        cardDetails?.let {
            if (!refresh) return CardDetailsResponse(it).apply { success = true }
        }
        return try {
            val params = JSONObject().put(ParamKeys.cardDetailsKey(), JSONObject())
            val response = api.getCardDetails(clientId, clientSecret, params.toString())
            if (response.success) {
                cardDetails = response.response
            }
            response
        } catch (e: Exception) {
            logger.warning(e.message)
            CardDetailsResponse().apply { success = false }
        }
    }

    override suspend fun updateCardControl(cardControl: CardControl): BaseResponse {
        return try {
            val params = JSONObject().put(
                ParamKeys.updateCardControlKey(),
                JSONObject().put("controlType", cardControl.controlType).put("blocked", cardControl.blocked)
            )
            api.updateCardControl(clientId, clientSecret, params.toString())
        } catch (e: Exception) {
            logger.warning(e.message)
            BaseResponse().apply { success = false }
        }
    }

    override suspend fun getCardPinInfo(forceRefresh: Boolean): CardInfoResponse {
        cardInfo?.let {
            if (!forceRefresh) return it
        }
        return try {
            val params = JSONObject().put(ParamKeys.cardPinInfoKey(), JSONObject())
            val response = api.getCardPinInfo(clientId, clientSecret, params.toString())
            if (response.success) {
                cardInfo = response
            }
            response
        } catch (e: Exception) {
            logger.warning(e.message)
            CardInfoResponse().apply { success = false }
        }
    }
}
