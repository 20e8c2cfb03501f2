/*
 * Extends BaseResponse with a nullable CheckBankStatusContent payload that defaults to null.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class CheckBankStatusResponse : BaseResponse() {
    var response: CheckBankStatusContent? = null
}
