/*
 * Optional slider bounds, selection and allowed values, each defaulting to null.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

data class MonthlyInstalmentSlider(
    val max: Double? = null,
    val min: Double? = null,
    val selectedValue: Double? = null,
    val values: List<Double>? = null
)
