/*
 * Maps a fault's key to a localized message: six codes give the generic error, three give the
 * inactive-card text, and one gives the PAN-blocked message.
 */
@file:JvmName("ErrorKt")

package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import android.content.Context
import app.config.ErrorCode
import de.solbenex.onlinebanking.R

/**
 * Keys outside these groups give an empty string, so callers must handle a blank message.
 */
fun FaultDetails.getErrorMessageFromCode(context: Context) = when(key) {
    ErrorCode.NoAccountNumberF001.key, ErrorCode.NoEligibleCardF081.key, ErrorCode.CardControlsAlreadyBlockedF083.key,
    ErrorCode.CardControlsAlreadyUnlockedF084.key, ErrorCode.InternalTechnicalErrorT001.key, ErrorCode.ErrorInvokingExternalServiceT005.key -> context.getString(R.string.generic_error)
    ErrorCode.InactiveCardF039.key, ErrorCode.CardControlBlockedF080.key, ErrorCode.CardControlsBlockedF082.key -> context.getString(R.string.card_inactive_message)
    ErrorCode.CardPanBlockedF072.key -> context.getString(R.string.change_card_pin_pan_blocked_error_message)
    else -> ""
}
