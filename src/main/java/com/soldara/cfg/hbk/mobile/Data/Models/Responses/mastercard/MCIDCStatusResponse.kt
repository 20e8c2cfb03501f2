/*
 * BaseResponse subclass carrying IDC status content, which stays null until assigned or
 * deserialized.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class MCIDCStatusResponse : BaseResponse() {

    var response: MCIDCStatusContent? = null
}
