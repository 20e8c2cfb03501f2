package actions;

import java.util.List;

import mode.SdkError;
import mode.ServiceHandle;

/**
 * Receives the call-to-action sync of a service: the full list, a failure, a difference (added
 * items and removed ids) and a clear.
 */
public interface CallToActionSyncListener {
    void add(ServiceHandle service, List<ServiceMatch> items);

    void fail(ServiceHandle service, SdkError error);

    void update(ServiceHandle service, List<ServiceMatch> items, List<String> removedIds);

    void clear(ServiceHandle service);
}
