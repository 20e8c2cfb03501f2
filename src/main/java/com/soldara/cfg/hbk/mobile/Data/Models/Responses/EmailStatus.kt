/*
 * Lists the email confirmation states plus ERROR; status repeats each constant's name.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

enum class EmailStatus(
    val status: String
) {
    CONFIRMED_EMAIL("CONFIRMED_EMAIL"),
    UNCONFIRMED_EMAIL("UNCONFIRMED_EMAIL"),
    ERROR("ERROR")
}
