/*
 * Wraps CCWhiteListContent in a BaseResponse; response stays null until assigned.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class CCWhiteListResponse : BaseResponse() {
    var response: CCWhiteListContent? = null
}
