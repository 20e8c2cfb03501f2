/*
 * Wraps a list of key and value pairs in the base response; null until assigned.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

import java.util.ArrayList

class StartMobileAppResponse : BaseResponse() {
    var response: ArrayList<StartMobileAppContent> ?= null
}
