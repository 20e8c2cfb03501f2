/*
 * Holds one transaction's amount, with optional description, status, type and booking, value and
 * timestamp dates.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.transactions

import java.util.Date

data class Transaction (
    var amount: Double,
    var bookingDate: Date? = null,
    var description: String? = null,
    var status: TransactionStatus? = null,
    var timestamp : Date? = null,
    var type: TransactionType? = null,
    var valutaDate: Date? = null
)
