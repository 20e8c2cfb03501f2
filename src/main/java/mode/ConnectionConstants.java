/*
 * Groups two enums: the connection action under way, and events reported about the connection.
 */
package mode;

public interface ConnectionConstants {
    enum ConnectionAction {
        NO_ACTION, CONNECTING, DISCONNECTING
    }

    enum ConnectionEvent {
        CONNECT_CALLED,
        DISCONNECT_CALLED,
        SERVER_TIMEOUT,
        RECONNECT,
        NO_DATA,
        DATA,
        SDK_READY
    }
}
