/*
 * Extends BaseResponse with a nullable StartQesDmaIncreaseProcess payload that starts null and is
 * publicly assignable.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.card.qes

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class StartQesDmaIncreaseProcessResponse: BaseResponse() {
    var response: StartQesDmaIncreaseProcess? = null
}
