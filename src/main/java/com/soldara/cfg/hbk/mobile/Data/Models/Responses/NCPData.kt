/*
 * Bundles untyped charge and direct-debit values with payment mode and revolving data, all
 * nullable.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

data class NCPData(
    val charge: Any? = null,
    val dailyDirectDebit: Any? = null,
    val paymentMode: PaymentMode? = null,
    val revolving: Revolving? = null
)
