/*
 * Pairs the shared base response with optional user data content.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

/*
 * UserDataResponse Response class
 * */
class UserDataResponse: BaseResponse() {
    /**
     * Defaults to null, so readers must check it before use.
     */
    var response: UserDataContent?=null
}
