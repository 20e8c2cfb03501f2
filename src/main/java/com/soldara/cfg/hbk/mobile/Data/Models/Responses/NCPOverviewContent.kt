/*
 * Overview payload where only ncpData lacks a default, so it must always be supplied.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

data class NCPOverviewContent(
    val availableAmount: Double? = null,
    val bookingDate: Long? = null,
    val easyRepayData: EasyRepayData? = null,
    val ncpData: NCPData,
    val paymentDay: Int? = null
)
