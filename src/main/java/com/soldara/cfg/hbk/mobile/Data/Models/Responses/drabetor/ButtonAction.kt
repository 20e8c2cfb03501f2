/*
 * Names the button action kinds; each key equals its constant's name.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.drabetor

enum class ButtonAction(val key: String) {
    FUNC("FUNC"), CALL("CALL"), LINK("LINK"), EXT_LINK("EXT_LINK"), NONE("NONE")
}
