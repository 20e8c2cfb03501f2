/*
 * Notification settings payload with three counters, each paired with a last-update value, email
 * and push flags per category, and system alerts, the only nullable field, so callers must
 * null-check it.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses.notifications

data class GetNotificationsContent(

    val counterInbox: Long,
    val counterInboxLastUpdate: Long,

    val counterOffers: Long,
    val counterOffersLastUpdate: Long,

    val counterTransactions: Long,
    val counterTransactionsLastUpdate: Long,

    val emailInbox: Boolean,
    val emailOffers: Boolean,
    val emailSystem: Boolean,
    val emailTransactions: Boolean,

    val pushInbox: Boolean,
    val pushOffers: Boolean,
    val pushSystem: Boolean,
    val pushTransactions: Boolean,

    val systemAlerts: SystemAlertsArray?

)
