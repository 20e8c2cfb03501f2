/*
 * Bank-status payload with non-null email and OTP statuses and an optional email and IBAN.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

data class CheckBankStatusContent(
    val email: String?,
    val emailStatus: EmailStatus,
    val otpStatus: OTPStatus,
    val ibanNumber: String?
)
