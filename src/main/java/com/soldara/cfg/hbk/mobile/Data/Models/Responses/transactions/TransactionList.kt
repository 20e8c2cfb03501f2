package com.soldara.cfg.hbk.mobile.Data.Models.Responses.transactions

/**
 * Wraps the list of transactions carried inside a response.
 */
data class TransactionList (
    var transactions: List<Transaction>
)
