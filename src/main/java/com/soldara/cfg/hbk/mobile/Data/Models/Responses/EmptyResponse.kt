/*
 * A BaseResponse whose response field is typed Any?, so it can hold any payload or none.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class EmptyResponse: BaseResponse() {
    var response: Any? = null
}
