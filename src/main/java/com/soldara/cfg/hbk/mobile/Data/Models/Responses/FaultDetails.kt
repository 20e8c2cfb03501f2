/*
 * Holds one fault's key and message; getFaultParam finds a parameter by TemplateParam name and
 * gives null when none matches or the list is null.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import app.config.TemplateParam

data class FaultDetails(val faultParameters: List<FaultParameter>?, val key: String, val message: String) {
    fun getFaultParam(param: TemplateParam) =
            faultParameters?.find { it.name == param.param }
}
