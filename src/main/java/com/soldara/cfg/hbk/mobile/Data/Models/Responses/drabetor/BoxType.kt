package com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor

import y5.c_2

/**
 * Each key equals its constant's name, so valueOf(key) returns the same constant.
 */
enum class BoxType(val key: String) {
    @c_2("NONE")
    NONE("NONE"),

    @c_2("INFO")
    INFO("INFO"),

    @c_2("LIMIT")
    LIMIT("LIMIT"),

    @c_2("RET")
    RET("RET"),

    @c_2("CASHCL")
    CASHCL("CASHCL"),

    @c_2("DINS")
    DINS("DINS"),

    @c_2("CDM")
    CDM("CDM"),

    @c_2("CARDACTIVATE")
    CARDACTIVATE("CARDACTIVATE"),

    @c_2("GENERIC")
    GENERIC("GENERIC");

    companion object {
        /**
         * Only four of the nine keys are listed, and NONE and GENERIC are excluded.
         */
        fun boxTypeList(): List<String> {
            return listOf(CASHCL.key, INFO.key, LIMIT.key, RET.key)
        }
    }


}
