/*
 * Turns stored KeyValueMessage records for one service into UserNotification objects, newest
 * first. Each record's amount serves as the creation timestamp and its value data is parsed as a
 * PayloadMessage. Its key is decoded to the notification id, and its status comes from the
 * SessionGateway, which may create one.
 */
package com.fensatia.sdk.internal

import notification.UserNotification

internal class NotificationMapper(private val statusStore: SessionGateway) : RecordMapper {
    // Newest first
    private class TimestampComparator : Comparator<KeyValueMessage> {
        override fun compare(o1: KeyValueMessage, o2: KeyValueMessage): Int {
            // The swapped arguments give descending order. For amounts 5 and 9, 9 sorts first. The
            // sort is stable, so equal amounts keep their input order.
            return compareValues(o2.amount, o1.amount)
        }
    }

    override fun buildNotifications(list: List<KeyValueMessage>, serviceId: String): List<UserNotification> {
        val sorted = list.sortedWith(TimestampComparator())
        return sorted.map { obj: KeyValueMessage -> buildNotification(obj, serviceId, statusStore) }
    }

    companion object {
        private fun buildNotification(payload: KeyValueMessage,
                                      serviceId: String,
                                      session: SessionGateway): UserNotification {
            val creationTimestamp = payload.amount
            val message = PayloadMessage.parseFrom(payload.valueData)
            // If Ids.decodeKey returns null, the !! throws, and building the whole list fails.
            val notificationId = Ids.decodeKey(payload.keyData)!!
            val status = session.openSession(SessionType.USER_NOTIFICATION, notificationId, serviceId)
            return UserNotificationImpl(notificationId,
                                        serviceId,
                                        message.name,
                                        message.code,
                                        NameValueMapper.toNameValues(message.itemsList),
                                        creationTimestamp,
                                        message.expiry,
                                        status)
        }

    }
}
