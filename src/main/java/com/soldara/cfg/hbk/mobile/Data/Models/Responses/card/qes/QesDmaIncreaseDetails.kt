/*
 * Carries a required QesStatus, with an optional limit difference and an offer date kept as text.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.card.qes

data class QesDmaIncreaseDetails(
    val status: QesStatus,
    val limitDifference: Int?,
    val offerDate: String?
)
