/*
 * Message category enum in which each key repeats its constant's name.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox

enum class MessageType(val key: String) {
    BANK_STMT("BANK_STMT"), LEGAL("LEGAL"), OTHER("OTHER"), NEWSLETTER("NEWSLETTER")
}
