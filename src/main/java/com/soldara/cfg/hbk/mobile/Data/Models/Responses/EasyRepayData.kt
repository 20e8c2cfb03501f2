/*
 * Groups the monthly instalment, the saldo and a transaction list, each one null when not
 * supplied.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

data class EasyRepayData(
    val monthlyInstalment: Double? = null,
    val saldo: Double? = null,
    val transactionList: List<TransactionList>? = null
)
