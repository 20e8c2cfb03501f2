package com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard

import y5.c_2

/**
 * NOTAVAILABLE is the only constant whose name differs from its status text.
 */
enum class MastercardIDCStatus(val status: String) {
    @c_2("INACTIVE")
    INACTIVE("INACTIVE"),

    @c_2("ACTIVE")
    ACTIVE("ACTIVE"),

    @c_2("FAILED")
    FAILED("FAILED"),

    @c_2("NOT_AVAILABLE")
    NOTAVAILABLE("NOT_AVAILABLE"),

    @c_2("DEFAULT")
    DEFAULT("DEFAULT"),
}
