package com.soldara.cfg.hbk.mobile.Data.Models.Responses.transactions

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

/**
 * Extends BaseResponse with an optional transaction list, which stays null until set.
 */
class TransactionsResponse: BaseResponse() {
    var response: TransactionList? = null
}
