/*
 * One legal-info screen entry with a label, content and action; accountTracked is untyped and
 * nullable.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

data class LegalInfoBody(val accountTracked: Any?,
                         val action: String,
                         val content: String,
                         val label: String
)
