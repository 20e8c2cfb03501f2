package listener;

import com.fensatia.sdk.internal.ServerAddressTask;

import mode.ServiceHandle;

/**
 * Receives the server address notifications of a service. Registered through
 * SdkClient.addNotifyListener.
 */
public interface NotifyListener {
    void onAddress(ServiceHandle handle, ServerAddressTask task);
}
