/*
 * Gson maps the exact upper-case strings to IDC states through SerializedName, and status keeps
 * the same string.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.mastercard

import com.google.gson.annotations.SerializedName

enum class MastercardIDCStatus(val status: String) {
    @SerializedName("INACTIVE")
    INACTIVE("INACTIVE"),

    @SerializedName("ACTIVE")
    ACTIVE("ACTIVE"),

    @SerializedName("FAILED")
    FAILED("FAILED"),

    @SerializedName("NOT_AVAILABLE")
    NOTAVAILABLE("NOT_AVAILABLE"),

    /**
     * A string that matches none of these names deserializes to null rather than to DEFAULT.
     */
    @SerializedName("DEFAULT")
    DEFAULT("DEFAULT"),
}
