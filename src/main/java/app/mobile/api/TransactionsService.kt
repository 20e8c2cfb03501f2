/*
 * Declares one suspending, argument-free call returning a TransactionsResponse.
 */
package app.mobile.api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.transactions.TransactionsResponse

interface TransactionsService {
    suspend fun getTransactions(): TransactionsResponse
}
