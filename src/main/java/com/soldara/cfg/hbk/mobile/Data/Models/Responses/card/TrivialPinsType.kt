/*
 * Holds an optional list of PIN code strings that outside code can read but not assign.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.card

class TrivialPinsType {
    var code: List<String>? = null
        private set
}
