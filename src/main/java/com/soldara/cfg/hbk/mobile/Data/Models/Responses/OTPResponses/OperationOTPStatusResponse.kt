/*
 * Extends BaseResponse with a nullable, publicly assignable OperationOTPStatusContent payload that
 * starts as null.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.OTPResponses

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class OperationOTPStatusResponse: BaseResponse() {
    var response: OperationOTPStatusContent? = null
}
