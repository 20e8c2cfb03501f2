package com.fensatia.sdk.internal;

/**
 * Base of the static JSON message builders and parsers.
 */
public abstract class BaseMessage {
}
