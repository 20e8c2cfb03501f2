/*
 * Wraps the mailbox and notifications API calls. Each method nests its arguments in a JSON object
 * under a ParamKeys key, turns it into a string, logs the key and sends the string with the
 * inherited token and sessionId. Exceptions never reach the caller: they are logged as warnings
 * and replaced by a default response, or by nothing for the counter reset. The boolean methods
 * return the success flag of whichever response came out.
 */
package app.repository

import app.config.ParamKeys
import app.mobile.api.MailboxService
import api.MailBoxAPIService
import api.NotificationsAPIService
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.DocumentLocationResponse
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.FolderType
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox.ListMessagesResponse
import java.util.ArrayList
import org.json.JSONObject

class MailBoxRepositoryImpl(private val api: MailBoxAPIService, private val notficationsAPI: NotificationsAPIService) : BaseRepository(), MailboxService {
    /**
     * Returns Unit; the only request made is the inbox counter reset, and its reply is not kept.
     */
    override suspend fun getMailboxSummary() {

        try {
            val paramsObject = JSONObject()

            // The sent body has the form {<reset key>: {"counter": "INBOX"}}.
            val inboxToReset = JSONObject().put("counter", "INBOX")
            paramsObject.put(ParamKeys.resetInboxCounterKey(), inboxToReset)
            val params = paramsObject.toString()
            logger.info(ParamKeys.resetInboxCounterKey())
            notficationsAPI.resetInboxCounter(token, sessionId, params)

        } catch (exception: Exception) {
            logger.warning(exception.message)
        }
    }
    override suspend fun getDocumentLocation(messageId: String, fileName: String): DocumentLocationResponse {

        try {
            val paramsObject = JSONObject()
            // run yields the value of its last put, which in org.json is the receiver itself, so
            // documentLocationData holds both mId and fileName.
            val documentLocationData = JSONObject().run {
                put("mId", messageId)
                put("fileName", fileName)
            }
            paramsObject.put(ParamKeys.documentLocationKey(), documentLocationData)
            val params = paramsObject.toString()

            logger.info(ParamKeys.documentLocationKey())
            return api.getDocumentLocation(token, sessionId, params)

        } catch (exception: Exception) {
            logger.warning(exception.message)
        }
        // Reached only when building or sending the request threw; the caller gets a new default
        // response instead of an exception.
        return DocumentLocationResponse()
    }

    override suspend fun listMessages(folderType: FolderType): ListMessagesResponse {
        try {
            val paramsObject = JSONObject()
            val params = paramsObject.put(ParamKeys.listMessagesKey(), JSONObject().put("folder", folderType.key)).toString()

            logger.info(ParamKeys.listMessagesKey())
            return api.listMessages(token, sessionId, params)
        } catch (exception: Exception) {
            logger.warning(exception.message)
        }
        return ListMessagesResponse()
    }
    override suspend fun moveMessages(folderType: FolderType, messagesId: ArrayList<String>): Boolean{
        // try is used as an expression: mailboxData is the API reply or, after a logged exception,
        // a new ListMessagesResponse, and its success flag becomes the result.
        val mailboxData = try {
            val paramsObject = JSONObject()
            val params = paramsObject.put(ParamKeys.moveMessagesKey(), JSONObject().run{
                put("folder", folderType.key)
                put("mIds", messagesId)
            }).toString()
            logger.info(ParamKeys.moveMessagesKey())
            api.moveMessages(token, sessionId, params)
        } catch (exception: Exception) {
            logger.warning(exception.message)
            ListMessagesResponse()
        }
        return mailboxData.success
    }
    /**
     * wasRead is sent once as the read flag for all ids in messagesId, with the same fallback as
     * moveMessages.
     */
    override suspend fun setMessagesRead(messagesId: ArrayList<String>, wasRead: Boolean): Boolean{
        val mailboxData = try {
            val paramsObject = JSONObject()
            val innerObject = JSONObject()
            innerObject.put("mIds", messagesId)
            innerObject.put("read", wasRead)
            val params = paramsObject.put(ParamKeys.markMessagesKey(), innerObject).toString()
            logger.info(ParamKeys.markMessagesKey())
            api.markMessages(token, sessionId, params)
        } catch (exception: Exception) {
            logger.warning(exception.message)
            ListMessagesResponse()
        }
        return mailboxData.success
    }
}
