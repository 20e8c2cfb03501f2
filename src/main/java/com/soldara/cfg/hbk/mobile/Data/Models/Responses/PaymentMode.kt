/*
 * A payment setting with current value and status, whether and to what it may change, plus untyped
 * requested date and value.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

data class PaymentMode(
    val isChangeAllowed: Boolean? = null,
    val requestedDate: Any? = null,
    val requestedValue: Any? = null,
    val status: String? = null,
    val value: String? = null,
    val changeAllowedTo: List<String>? = null
)
