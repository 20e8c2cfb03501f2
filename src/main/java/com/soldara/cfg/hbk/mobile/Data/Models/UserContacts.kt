/*
 * Bundles email, two phone numbers and a postal address as required non-null strings.
 */
package com.soldara.cfg.hbk.mobile.Data.Models

data class UserContacts (
    val email: String,
    val addressCountry: String,
    val addressCity: String,
    val addressStreet: String,
    val addressZIP: String,
    val mobilePhone: String,
    val phoneNumber: String
)
