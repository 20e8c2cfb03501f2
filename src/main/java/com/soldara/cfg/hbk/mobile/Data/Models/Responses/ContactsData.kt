/*
 * Holds contact details in which only the email address and the mobile phone are non-nullable.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

data class ContactsData(
    val addressCity: String?,
    val addressCountry: String?,
    val addressStreet: String?,
    val addressZIP: String?,
    val emailAddress: String,
    val mobilePhone: String,
    val phoneNumber: String?
)
