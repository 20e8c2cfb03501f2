/*
 * A BaseResponse whose session data payload stays null until assigned.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class GetCFGSessionDataResponse : BaseResponse() {
    var response: CFGSessionData? = null
}
