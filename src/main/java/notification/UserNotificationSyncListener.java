package notification;

import java.util.List;

import mode.SdkError;
import mode.ServiceHandle;

/**
 * Receives the user notifications of a service as forward sync delivers them: the full list, the
 * changes (new notifications and the ids of removed ones), a failure, or the start of a new sync.
 */
public interface UserNotificationSyncListener {
    void save(ServiceHandle service, List<UserNotification> notifications);

    void fail(ServiceHandle service, SdkError error);

    void update(ServiceHandle service, List<UserNotification> added, List<String> removed);

    void flush(ServiceHandle service);
}
