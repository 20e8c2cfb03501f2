/*
 * Reminder choices; unlike the other enums here, constant names equal their serialized strings
 * exactly.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard

import com.google.gson.annotations.SerializedName

enum class MastercardReminderStatus (val status: String) {
    @SerializedName("REMIND_LATER")
    REMIND_LATER("REMIND_LATER"),

    @SerializedName("DISMISS")
    DISMISS("DISMISS")
}
