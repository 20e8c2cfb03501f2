/*
 * Holds one account's details as immutable, declared non-null values: banking identifiers and the
 * card number as strings, and the balance, available, overdraft and pending amounts as Float.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

/**
 * As a data class, its equality, hashing and copy cover all twelve fields.
 */
data class AccountDetailsContent(val IBAN: String,
                                 val BIC: String,
                                 val bankCode: String,
                                 val dossierNumber: String,
                                 val societyNumber: String,
                                 val vendorNumber: String,
                                 val accountType: String,
                                 val accountBalance: Float,
                                 val availableAmount: Float,
                                 val overdraftLimit: Float,
                                 val cardNumber: String,
                                 val pendingAmount: Float)
