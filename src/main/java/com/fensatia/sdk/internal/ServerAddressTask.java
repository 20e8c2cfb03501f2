package com.fensatia.sdk.internal;

/**
 * Wraps the server address of one notification for delivery to the NotifyListener.
 */
public final class ServerAddressTask {
    private final ServerAddress address;

    ServerAddressTask(ServerAddress address) {
        this.address = address;
    }
}
