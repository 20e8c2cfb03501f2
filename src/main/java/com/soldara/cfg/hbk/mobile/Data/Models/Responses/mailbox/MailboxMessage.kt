/*
 * One mailbox message with file details, a read flag with msgReadOn, and folder and subject values
 * limited to fixed enums.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox

data class MailboxMessage(
        val MId: String,
        val createdOn: Long,
        val fileName: String,
        val folderType: FolderType,
        val mimeType: String,
        val msgRead: Boolean,
        val msgReadOn: Long,
        val msgSubject: MessageType,
        val uiTitle: String
)
