package com.soldara.cfg.hbk.mobile.Data.Models.Responses

/*
 * UserDataContent Response Data class
 * Content of UserDataResponse
 * */
data class UserDataContent (
    val accountBLZ: Int,
    val accountNumber: String,
    val accountSoc: Int,
    val birthDate: Long,
    val contact: ContactsData,
    val dossierNumber: String,
    val firstName: String,
    val flagAlertSMS: Boolean,
    val fullName: String,
    val optRegistrationStatus: String,
    val optStatus: String,
    val surname: String,
    val title: String?
)
