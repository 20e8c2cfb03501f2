/*
 * Extends BaseResponse with a nullable CardInfo payload that outside code can read but not assign.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.card

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class CardInfoResponse: BaseResponse() {
    var response: CardInfo? = null
        private set
}
