/*
 * Value holding one user notification; as a data class, equality and hashCode compare all eight
 * constructor properties, timestamps and status included.
 */
package com.fensatia.sdk.internal

import mode.Attribute
import notification.UserNotification
import smartmessage.SmartMessageStatus

data class UserNotificationImpl(
    private val id: String,
    private val serviceId: String,
    private val title: String,
    private val text: String,
    private val nameValues: List<Attribute>,
    private val creationTimestamp: Long,
    private val expiryTimestamp: Long,
    private val smartMessageStatus: SmartMessageStatus
) : UserNotification
