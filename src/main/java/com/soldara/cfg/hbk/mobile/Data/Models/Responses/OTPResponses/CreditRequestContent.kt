/*
 * Wraps exactly one CreditRequestButton, which SubmitDrabeTorResponse carries as its response
 * payload.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.OTPResponses

data class CreditRequestContent(
    val creditRequestButton: CreditRequestButton
)
