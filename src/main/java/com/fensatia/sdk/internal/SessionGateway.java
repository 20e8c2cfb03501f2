package com.fensatia.sdk.internal;

import smartmessage.SmartMessageStatus;

/**
 * Every call takes the message kind, the message id and the service id. renewSession also receives
 * the status to store.
 */
public interface SessionGateway {
    SmartMessageStatus openSession(final SessionType type, final String notificationId, final String serviceId);

    SmartMessageStatus renewSession(final SmartMessageStatus status,
            final SessionType type, final String notificationId, final String serviceId);

    void closeSession(final SessionType type, final String notificationId, final String serviceId);
}
