/*
 * Folder with a fixed type and a mutable active flag, and data-class equality compares both.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox

data class MailboxFolder(val type: FolderType, var active: Boolean)
