/*
 * Describes an account holder: identifiers, names, eligibility flags, contact details and bank
 * details.
 */
package com.soldara.cfg.hbk.mobile.Data.Models

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from renaming or removing this class; only mobilePhone can be
 * reassigned, and the nullable fields may be absent.
 */
@Keep
data class User (
    val accountType: LoginAccountType?,
    val accountNumber: String,
    val dossierNumber: String,
    val society: String,
    val vendorNumber: String,
    val customerFirstName: String,
    val customerSurname: String,
    val isMastercard: Boolean,
    val customerEligibleCredit: Boolean,
    val isWG: Boolean,
    val customerTitle: String?,
    val emailAddress: String?,
    val lastLoginDate: Long?,
    var mobilePhone: String?,
    val mobilePhoneOTP: String?,
    val unconfirmedEmailAddress: String?,
    val bic: String?,
    val iban: String?
)
