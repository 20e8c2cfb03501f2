/*
 * Turns stored key-value messages into call-to-action matches for one list destination. Each
 * item's value bytes are parsed as an ActionEntry. A session is opened through SessionGateway for
 * every item, so mapping has that side effect.
 */
package com.fensatia.sdk.internal

import actions.ServiceMatch

internal class NotificationListMapper(private val actionResolver: SessionGateway) : ServiceMatcher {

    override fun match(messages: List<KeyValueMessage>, listDestination: String): List<ServiceMatch> {
        // sortedWith returns a new, stable-sorted list, so items with equal amounts keep their
        // input order. For example, amounts 3, 7, 5 are mapped as 7, 5, 3.
        return messages.sortedWith(TimestampComparator()).map { toServiceMatch(it, listDestination) }
    }

    private fun toServiceMatch(item: KeyValueMessage, listDestination: String): ServiceMatch {
        val iat = item.amount
        val entry = ActionEntry.parseFrom(item.valueData)
        val actions = ActionNameValueMapper.toNameValues(entry.actionsList)
        val exp = entry.amount

        val authType = CallToActionMapper.toAuthType(entry.type)

        val id = Ids.resolve(item.keyData)
        val messageIntentor = actionResolver.openSession(SessionType.CALL_TO_ACTION, id, listDestination)
        return CallToActionImpl(id, listDestination, entry.id, entry.title, actions, authType, iat, exp, messageIntentor)
    }

    // Orders items by descending amount.
    private class TimestampComparator : Comparator<KeyValueMessage> {
        override fun compare(o1: KeyValueMessage, o2: KeyValueMessage): Int {
            return o2.amount.compareTo(o1.amount)
        }
    }
}
