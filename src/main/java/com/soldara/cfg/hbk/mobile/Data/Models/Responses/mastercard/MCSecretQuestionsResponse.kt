/*
 * BaseResponse subclass whose response field carries secret questions and starts out null.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class MCSecretQuestionsResponse : BaseResponse() {

    var response: MCSecretQuestionsContent? = null
}
