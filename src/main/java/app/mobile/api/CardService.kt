/*
 * Declares card access that mixes synchronous state with suspending calls: isCardLoaded and
 * setCardLoaded share a loaded flag, and getCachedCardDetails may return null.
 */
package app.mobile.api

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.card.CardInfoResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.cardcontrol.CardControl
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.cardcontrol.CardDetails
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.cardcontrol.CardDetailsResponse

interface CardService {
    fun isCardLoaded(): Boolean
    fun setCardLoaded(loadedState: Boolean)
    fun getCachedCardDetails(): CardDetails?
    suspend fun getCardDetails(refresh: Boolean = false): CardDetailsResponse
    suspend fun updateCardControl(cardControl: CardControl): BaseResponse
    /**
     * forceRefresh defaults to false, as refresh does on getCardDetails, so a plain call passes no
     * flag.
     */
    suspend fun getCardPinInfo(forceRefresh: Boolean = false): CardInfoResponse
}
