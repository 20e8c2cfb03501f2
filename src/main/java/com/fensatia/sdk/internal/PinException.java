package com.fensatia.sdk.internal;

/**
 * A request cannot be built or answered, e.g. a field the protocol version does not support.
 */
public class PinException extends Exception {
    public PinException() {
    }
}
