/*
 * A BaseResponse carrying the login payload, which stays null until assigned.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class LoginResponse : BaseResponse() {
    var response: LoginContent? = null
}
