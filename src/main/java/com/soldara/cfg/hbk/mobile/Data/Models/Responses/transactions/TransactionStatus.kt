package com.soldara.cfg.hbk.mobile.Data.Models.Responses.transactions

/**
 * Booking states of a transaction: still pending or already booked.
 */
enum class TransactionStatus {
    PENDING, BOOKED
}
