/*
 * A callback that receives the transaction filter the user picked, or null.
 */
package transaction.filter.dialog

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.transactions.TransactionFilter

interface TransactionFilterListener {
    fun onFilterSelected(filter: TransactionFilter?)
}
