package listeners;

import mode.PayloadHandler;
import mode.SdkError;
import mode.ServiceHandle;

/**
 * Told whether a service can take a payload: onSuccess hands over the service's payload handler,
 * onFailure the reason it cannot (e.g. the service is not registered).
 */
public interface StatusCallback {
    void onSuccess(ServiceHandle service, PayloadHandler handler);

    void onFailure(ServiceHandle service, SdkError error);
}
