/*
 * Carries a creditor's address, IBAN and identification; each one defaults to null when it is
 * absent.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

data class CreditorDetailsContent(
        val creditorAddress: String? = null,
        val creditorIban: String? = null,
        val creditorIdentification: String? = null
)
