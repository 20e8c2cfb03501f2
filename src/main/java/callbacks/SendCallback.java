package callbacks;

import mode.SdkError;
import mode.ServiceHandle;

/**
 * Receives the outcome of ServiceHandle.send. Both methods are called on the SDK's session thread
 * and are given the service the signup was sent for.
 */
public interface SendCallback {
    void onSuccess(ServiceHandle service);

    void onError(ServiceHandle service, SdkError error);
}
