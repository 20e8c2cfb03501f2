/*
 * An unchecked exception that carries only a message and no cause.
 */
package com.fensatia.sdk.internal;

public class CryptoRuntimeException extends RuntimeException {

    public CryptoRuntimeException(final String msg) {
        super(msg);
    }
}
