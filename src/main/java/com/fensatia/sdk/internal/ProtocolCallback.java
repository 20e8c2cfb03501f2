package com.fensatia.sdk.internal;

import smartmessage.SmartMessageStatus;

/**
 * Loads, saves and removes smart-message statuses keyed by message kind, message id and service id.
 */
public interface ProtocolCallback {
    SmartMessageStatus findStatus(SessionType type, String smartMessageId, String serviceId);

    void removeStatus(SessionType type, String smartMessageId, String serviceId);

    void saveStatus(SmartMessageStatus status, SessionType type, String smartMessageId, String serviceId);
}
