/*
 * Maps the enrolment type strings on the wire to enum constants, and each type field repeats its
 * serialized name.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard

import com.google.gson.annotations.SerializedName

enum class MastercardIDCEnrolmentType(val type: String) {
    @SerializedName("WEB_OTP")
    WEBOTP("WEB_OTP"),

    @SerializedName("APP_LINK")
    APPLINK("APP_LINK"),

}
