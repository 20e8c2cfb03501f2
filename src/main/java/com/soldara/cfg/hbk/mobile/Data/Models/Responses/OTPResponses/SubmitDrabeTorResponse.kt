/*
 * Extends BaseResponse with a nullable CreditRequestContent payload that starts null and can be
 * assigned from outside.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.OTPResponses

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class SubmitDrabeTorResponse: BaseResponse() {
    var response: CreditRequestContent? = null
}
