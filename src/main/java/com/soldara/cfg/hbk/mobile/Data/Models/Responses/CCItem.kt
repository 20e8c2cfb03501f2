/*
 * Pairs a display string with a separate value string, compared field by field.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

data class CCItem (
        val displayText: String,
        val value: String)
