/*
 * Wraps one non-null document URL string, which is not checked here.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox

data class DocumentLocationContent(
        val docURL: String
)
