/*
 * Wraps the overview payload in the shared base response; response stays null until assigned.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class NCPOverviewResponse : BaseResponse() {
    var response: NCPOverviewContent ?= null
}
