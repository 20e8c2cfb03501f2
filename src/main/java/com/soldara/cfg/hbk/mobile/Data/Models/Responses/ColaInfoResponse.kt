/*
 * Extends BaseResponse with a nullable ColaInfo payload, so callers must handle null.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class ColaInfoResponse : BaseResponse() {
    var response: ColaInfo? = null
}
