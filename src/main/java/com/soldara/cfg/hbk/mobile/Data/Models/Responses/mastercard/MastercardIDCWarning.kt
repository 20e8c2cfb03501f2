package com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard

import y5.c_2

/**
 * Names drop underscores; use warning, not name, to get "APP_LINK_ENROLMENT".
 */
enum class MastercardIDCWarning(val warning: String) {
    @c_2("MOBILE_NUMBER_CHANGED")
    MOBILENUMBERCHANGED("MOBILE_NUMBER_CHANGED"),

    @c_2("APP_LINK_ENROLMENT")
    APPLINKENROLMENT("APP_LINK_ENROLMENT"),
}
