/*
 * Revolving details, where monthlyInstalment reuses PaymentMode for value and change rules beside
 * slider, type, degressivityMin and saldo.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

data class Revolving(
    val degressivityMin: Double? = null,
    val monthlyInstalment: PaymentMode? = null,
    val monthlyInstalmentSlider: MonthlyInstalmentSlider? = null,
    val monthlyInstalmentType: String? = null,
    val saldo: Double? = null
)
