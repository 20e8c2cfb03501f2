package com.soldara.cfg.hbk.mobile.Data.Models.Responses

/*
 * Class to represent a transaction
 * */
data class TransactionList (
    val financingFirstAmount: Long?=null,
    val monthlyInstalment: PaymentMode?=null,
    val monthlyInstalmentSlider: MonthlyInstalmentSlider?=null,
    val offerDate: Long?=null,
    val saldo: Double?=null,
    val transactionNumber: String?=null,
    val vendorName: String?=null
)
