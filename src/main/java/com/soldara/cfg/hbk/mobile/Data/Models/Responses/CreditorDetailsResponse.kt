/*
 * Extends BaseResponse with a mutable response field that holds CreditorDetailsContent and is null
 * by default.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class CreditorDetailsResponse: BaseResponse() {
    var response: CreditorDetailsContent? = null
}
