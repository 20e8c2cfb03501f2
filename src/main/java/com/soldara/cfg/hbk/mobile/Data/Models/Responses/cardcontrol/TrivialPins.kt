/*
 * Holds a single list of code strings under the field name code.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.cardcontrol

data class TrivialPins(
    val code: List<String>
)
