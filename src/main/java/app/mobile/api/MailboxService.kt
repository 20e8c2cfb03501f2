/*
 * Declares suspending mailbox calls that address messages either by FolderType or by a list of
 * message ids.
 */
package app.mobile.api

import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.DocumentLocationResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.FolderType
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.ListMessagesResponse

interface MailboxService {
    /**
     * Returns Unit, so no summary value comes back to the caller.
     */
    suspend fun getMailboxSummary()
    suspend fun listMessages(folderType: FolderType): ListMessagesResponse
    /**
     * Like setMessagesRead, reports the outcome only as a Boolean.
     */
    suspend fun moveMessages(folderType: FolderType, messagesId: ArrayList<String>): Boolean
    suspend fun setMessagesRead(messagesId: ArrayList<String>, wasRead: Boolean): Boolean
    suspend fun getDocumentLocation(messageId: String, fileName: String): DocumentLocationResponse
}
