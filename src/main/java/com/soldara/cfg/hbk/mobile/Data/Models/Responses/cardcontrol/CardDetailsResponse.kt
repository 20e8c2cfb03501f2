/*
 * Carries card details on top of the shared response base; the payload may be null.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.cardcontrol

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class CardDetailsResponse(var response: CardDetails? = null) : BaseResponse()
