package callbacks;

import mode.Auth;
import mode.SdkError;
import mode.ServiceHandle;

/**
 * Result of SdkClient.sendAuthAnswer. Called on the SDK's executor.
 */
public interface AuthAnswerCallback {
    void onSuccess(ServiceHandle service, Auth auth);

    void onError(ServiceHandle service, SdkError error, Auth auth);
}
