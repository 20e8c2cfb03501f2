package com.soldara.cfg.hbk.mobile.Data.Models

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.Error

open class BaseResponse {
    /** The request identifier for this operation. */
    var requestId: String? = null

    /** The error details for the posted request. */
    var error: Error? = null

    /**
     * Starts false, so a response that never sets it counts as unsuccessful.
     */
    var success: Boolean = false
}
