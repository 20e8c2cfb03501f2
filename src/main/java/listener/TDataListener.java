package listener;

import mode.ServiceHandle;
import mode.TData;

/**
 * Receives the "t_data" payloads pushed for a service. Registered through SdkClient.addTDataListener.
 */
public interface TDataListener {
    void onData(ServiceHandle handle, TData data);
}
