package com.fensatia.sdk.internal;

/**
 * Loads, saves and removes protocol state entries keyed by channel and two strings.
 */
public interface ProtocolCallback {
    ProtocolState.Entry load(Channel channel, String str, String str2);

    void remove(Channel channel, String str, String str2);

    void save(ProtocolState.Entry entry, Channel channel, String str, String str2);
}
