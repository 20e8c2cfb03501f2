/*
 * Enumerates the product type codes a discovery product can carry. Gson matches each JSON value to
 * a constant through its @SerializedName, so a code from the server becomes a constant only if a
 * matching entry exists here. The type field holds the same string for code that works outside
 * deserialization.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import com.google.gson.annotations.SerializedName

enum class DiscoverProductsTypes(val type: String) {
    @SerializedName("TDMA")
    TDMA("TDMA"),
    @SerializedName("CASHCL")
    CASHCL("CASHCL"),
    @SerializedName("CASHCA")
    CASHCA("CASHCA"),
    @SerializedName("CDC")
    CDC("CDC"),
    @SerializedName("BICCS")
    BICCS("BICCS"),
    @SerializedName("COLA")
    COLA("COLA"),
    @SerializedName("ESB")
    ESB("ESB"),
    @SerializedName("USB")
    USB("USB"),
    @SerializedName("EKFSB")
    EKFSB("EKFSB"),
    @SerializedName("RSV")
    RSV("RSV"),
    @SerializedName("MCD")
    MCD("MCD"),
    @SerializedName("CDM")
    CDM("CDM"),
    @SerializedName("DINS")
    DINS("DINS"),
    @SerializedName("DEBTCO")
    DEBTCO("DEBTCO"),
    @SerializedName("DRABETOR")
    DRABETOR("DRABETOR")
}
