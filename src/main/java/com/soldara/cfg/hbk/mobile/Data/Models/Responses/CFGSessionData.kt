/*
 * Holds the session details as mostly non-null strings and flags and turns them into the app's
 * User through toUser. Only email, phone, OTP phone, IBAN, last login date, wizard steps and the
 * unconfirmed email may be null.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import com.soldara.cfg.hbk.mobile.Data.Models.LoginAccountType
import com.soldara.cfg.hbk.mobile.Data.Models.User

data class CFGSessionData(
    val accountNumber: String,
    val accountType: LoginAccountType?,
    val bic: String,
    val customerFirstName: String,
    val customerSurname: String,
    val dossierNumber: String,
    val eligibleForCredit: Boolean,
    val firstLogin: Boolean,
    val mastercard: Boolean,
    val society: String,
    val vendorNumber: String,
    val emailAddress: String?,
    val lastLoginDate: Long?,
    val loginWizardSteps: ArrayList<WizardStep>?,
    val mobilePhone: String?,
    val mobilePhoneOTP: String?,
    val iban: String?,
    val sessionSource: String,
    val unconfirmedEmailAddress: String?
) {
    /**
     * Passes the fields to User by position, so their order must match User's constructor. The
     * tenth argument is true only when accountType is WINTERGREENP1 or WINTERGREENP2, and a null
     * accountType gives false. The eleventh argument is always null.
     */
    fun toUser(): User {
        return User(
            accountType,
            accountNumber,
            dossierNumber,
            society,
            vendorNumber,
            customerFirstName,
            customerSurname,
            mastercard,
            eligibleForCredit,
            accountType == LoginAccountType.WINTERGREENP1 || accountType == LoginAccountType.WINTERGREENP2,
            null,
            emailAddress,
            lastLoginDate,
            mobilePhone,
            mobilePhoneOTP,
            unconfirmedEmailAddress,
            bic,
            iban
        )
    }
}
