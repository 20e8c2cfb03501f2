/*
 * Extends BaseResponse with a nullable ChangePinContent payload that starts as null.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class ChangePinResponse : BaseResponse() {
    var response: ChangePinContent? = null
}
