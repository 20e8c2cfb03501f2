/*
 * A BaseResponse carrying legal-info content, which stays null until the field is set.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class LegalInfoResponse : BaseResponse() {
    var response: LegalInfoContent? = null
}
