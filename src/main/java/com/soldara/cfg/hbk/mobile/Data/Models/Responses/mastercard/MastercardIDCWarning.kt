/*
 * Warnings attached to an IDC status: Gson matches the underscored strings, while the constant
 * names drop the underscores.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard

import com.google.gson.annotations.SerializedName

enum class MastercardIDCWarning(val warning: String) {
    @SerializedName("MOBILE_NUMBER_CHANGED")
    MOBILENUMBERCHANGED("MOBILE_NUMBER_CHANGED"),

    @SerializedName("APP_LINK_ENROLMENT")
    APPLINKENROLMENT("APP_LINK_ENROLMENT"),
}
