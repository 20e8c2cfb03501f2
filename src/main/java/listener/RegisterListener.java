package listener;

import mode.ServiceHandle;

/**
 * Told when a service registration starts and when it ends. Registered through
 * SdkClient.addRegisterListener.
 */
public interface RegisterListener {
    void notifyStart(ServiceHandle handle);

    void notifyEnd(ServiceHandle handle);
}
