/*
 * Wraps the message list, where null and empty are separate states.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox

import java.util.ArrayList

data class MailboxContent(
        val messages: ArrayList<MailboxMessage>?
)
