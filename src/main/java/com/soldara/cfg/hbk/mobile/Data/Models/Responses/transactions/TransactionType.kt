package com.soldara.cfg.hbk.mobile.Data.Models.Responses.transactions

/**
 * Kinds of transaction movement: credit, debit or installment.
 */
enum class TransactionType {
    CREDIT, DEBIT, INSTALLMENT
}
