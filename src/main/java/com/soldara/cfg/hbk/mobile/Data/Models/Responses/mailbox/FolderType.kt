/*
 * Mailbox folder enum in which each key repeats its constant's name.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox

enum class FolderType(val key: String) {
    INBOX("INBOX"), ARCHIVED("ARCHIVED")
}
