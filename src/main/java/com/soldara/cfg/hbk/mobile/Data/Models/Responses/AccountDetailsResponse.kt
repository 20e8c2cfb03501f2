/*
 * Wraps AccountDetailsContent in a BaseResponse; response stays null until assigned.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class AccountDetailsResponse : BaseResponse() {
    var response: AccountDetailsContent? = null
}
