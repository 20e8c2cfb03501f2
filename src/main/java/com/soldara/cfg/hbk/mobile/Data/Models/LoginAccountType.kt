/*
 * Two login account types; Gson maps each by its SerializedName string, which matches its type
 * value.
 */
package com.soldara.cfg.hbk.mobile.Data.Models

import com.google.gson.annotations.SerializedName

enum class LoginAccountType(val type: String) {
    @SerializedName(value = "WINTERGREEN_P1")
    WINTERGREENP1("WINTERGREEN_P1"),

    @SerializedName(value = "WINTERGREEN_P2")
    WINTERGREENP2("WINTERGREEN_P2")
}
