/*
 * Lists the box kinds; each constant's key and Gson serialized name equal its own name, so JSON
 * values map one to one. BoxInfo converts plain strings with valueOf and falls back to GENERIC.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor

import com.google.gson.annotations.SerializedName

enum class BoxType(val key: String) {
    @SerializedName("NONE")
    NONE("NONE"),

    @SerializedName("INFO")
    INFO("INFO"),

    @SerializedName("LIMIT")
    LIMIT("LIMIT"),

    @SerializedName("RET")
    RET("RET"),

    @SerializedName("CASHCL")
    CASHCL("CASHCL"),

    @SerializedName("DINS")
    DINS("DINS"),

    @SerializedName("CDM")
    CDM("CDM"),

    @SerializedName("CARDACTIVATE")
    CARDACTIVATE("CARDACTIVATE"),

    @SerializedName("GENERIC")
    GENERIC("GENERIC");

    companion object {
        /**
         * Returns only four keys in this order; NONE, DINS, CDM, CARDACTIVATE and GENERIC are left
         * out.
         */
        fun boxTypeList(): List<String> {
            return listOf(CASHCL.key, INFO.key, LIMIT.key, RET.key)
        }
    }


}
