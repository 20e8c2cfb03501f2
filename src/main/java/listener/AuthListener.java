package listener;

import mode.Auth;
import mode.ServiceHandle;

/**
 * Receives every auth request of a registered service. Registered through SdkClient.addAuthListener.
 */
public interface AuthListener {
    void dispatchAuth(ServiceHandle handle, Auth auth);
}
