/*
 * Adds a MailboxContent to BaseResponse that stays null until assigned.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.mailbox

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class ListMessagesResponse : BaseResponse() {
    var response: MailboxContent? = null
}
