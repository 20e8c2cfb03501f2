/*
 * Holds one button's display text and target, plus an optional action string.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.OTPResponses

data class CreditRequestButton(
    val buttonText: String,
    val buttonAction: String?,
    val buttonTarget: String
)
