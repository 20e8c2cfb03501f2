package com.fensatia.sdk.internal;

import java.util.List;

import notification.UserNotification;

/**
 * Maps a list of synced items, given the service id, to user notifications.
 */
public interface RecordMapper {
    List<UserNotification> buildNotifications(List<KeyValueMessage> list, String serviceId);
}
