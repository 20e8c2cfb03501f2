/*
 * Holds a single mutable transaction URL string, used as the payload of
 * StartQesDmaIncreaseProcessResponse.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.card.qes

data class StartQesDmaIncreaseProcess (
    var transactionUrl: String
)
