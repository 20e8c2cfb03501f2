/*
 * Carries whether an OTP is required and its status, plus an optional block end time and unlock
 * value.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.OTPResponses

import java.util.Date

data class OperationOTPStatusContent(
    val isOtpRequired: Boolean,
    val otpStatus: String,
    val blockUntilTime: Date?,
    val timeToUnlock: Long?
)
