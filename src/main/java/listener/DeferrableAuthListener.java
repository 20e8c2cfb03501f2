package listener;

import mode.Auth;
import mode.ServiceHandle;

/**
 * Receives the auths that may be answered later (ProcessingMode.DEFERRABLE).
 */
public interface DeferrableAuthListener {
    void onAuth(ServiceHandle handle, Auth auth);
}
