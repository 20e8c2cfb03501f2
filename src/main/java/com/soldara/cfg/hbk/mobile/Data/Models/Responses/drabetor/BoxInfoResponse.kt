/*
 * Carries box info content on top of the shared response base; the payload stays null until set.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class BoxInfoResponse : BaseResponse() {

    var response: BoxInfoContent? = null

}
