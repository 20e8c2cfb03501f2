/*
 * Holds one card control's type name and blocked flag; the label lookup throws
 * IllegalArgumentException for names outside CardControls.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.cardcontrol

data class CardControl(val controlType: String, var blocked: Boolean = false) {

    fun getCardControlKeyMapping(): String {
        return CardControls.valueOf(controlType).text
    }
}
