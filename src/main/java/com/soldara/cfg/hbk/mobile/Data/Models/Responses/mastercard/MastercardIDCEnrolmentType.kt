package com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard

import y5.c_2

/**
 * Constant names drop the underscore, so use type, not name, for "WEB_OTP".
 */
enum class MastercardIDCEnrolmentType(val type: String) {
    @c_2("WEB_OTP")
    WEBOTP("WEB_OTP"),

    @c_2("APP_LINK")
    APPLINK("APP_LINK"),

}
