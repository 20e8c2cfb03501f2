/*
 * Carries editable contact fields; each defaults to an empty string, so omitted fields are blank.
 */
package com.soldara.cfg.hbk.mobile.Data.Models

data class UpdateUserDataForm(
    val emailAddress: String = "",
    val addressStreet: String = "",
    val phoneNumber: String = "",
    val addressPostcode: String = "",
    val addressCity: String = "",
    val country: String = ""
)
