package com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard

import y5.c_2

/**
 * Here the constant names match their status text, unlike the IDC enums.
 */
enum class MastercardReminderStatus (val status: String) {
    @c_2("REMIND_LATER")
    REMIND_LATER("REMIND_LATER"),

    @c_2("DISMISS")
    DISMISS("DISMISS")
}
