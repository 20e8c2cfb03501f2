package listener;

import mode.ConnectionConstants;

/**
 * Told when the connection to the server opens and closes. Registered through
 * SdkClient.addConnectionListener.
 */
public interface ConnectionListener {
    void dispatchOpened(ConnectionConstants.ConnectionEvent event);

    void dispatchClosed(ConnectionConstants.ConnectionEvent event);
}
