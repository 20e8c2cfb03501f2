package com.fensatia.sdk.internal;

/**
 * Base of the JSON messages that send a request and apply the server's reply.
 */
public abstract class BaseUpdater extends BaseMessage {
}
