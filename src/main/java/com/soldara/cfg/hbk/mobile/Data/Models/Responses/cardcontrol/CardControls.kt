/*
 * Gives each card control type name its display text, looked up by exact name from CardControl.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.cardcontrol

enum class CardControls(var text: String) {
    ATM("Bargeld abheben"),
    POS("Im Geschäft bezahlen"),
    ECOM("Online bezahlen"),
    INTL("Weltweit bezahlen")
}
