/*
 * Bundles one card's number and validity date with its list of controls.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.cardcontrol

data class CardDetails(
    var cardControls: List<CardControl>,
    val cardNumber: String,
    val validityDate: String
)
