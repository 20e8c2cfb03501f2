/*
 * Carries the available amount, credit eligibility, user state and offer boxes of one box info
 * reply.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor

import java.io.Serializable

data class BoxInfoContent(
    val availableAmount: Double,
    val eligibleForCredit: Boolean,
    val offerBox: List<OfferBox>,
    val userState: String
) : Serializable
