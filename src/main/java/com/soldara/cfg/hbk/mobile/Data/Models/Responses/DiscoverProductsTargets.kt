/*
 * Lists the action kinds a discovery product can carry; @SerializedName lets Gson map each JSON
 * string to its constant, and type repeats that string.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import com.google.gson.annotations.SerializedName

enum class DiscoverProductsTargets(val type: String) {
    @SerializedName("FUNC")
    FUNC("FUNC"),
    @SerializedName("CALL")
    CALL("CALL"),
    @SerializedName("LINK")
    LINK("LINK"),
    @SerializedName("EXT_LINK")
    EXT_LINK("EXT_LINK"),
    @SerializedName("NONE")
    NONE("NONE")
}
