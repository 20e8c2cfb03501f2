/*
 * Holds a card number, a remaining retry count and trivial PIN codes, all nullable, readable from
 * outside but assignable only inside this class.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.card

class CardInfo {
    var cardNumber: String? = null
        private set
    var remainingRetries: Int? = null
        private set
    var trivialPins: TrivialPinsType? = null
        private set
}
