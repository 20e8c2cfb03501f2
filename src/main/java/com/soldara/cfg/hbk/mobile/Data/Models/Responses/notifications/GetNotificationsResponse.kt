/*
 * BaseResponse subclass carrying notification content, which remains null until assigned or
 * deserialized.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.notifications

import com.soldara.cfg.hbk.mobile.Data.Models.BaseResponse

class GetNotificationsResponse : BaseResponse() {

    var response: GetNotificationsContent? = null
}
