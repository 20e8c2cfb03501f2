package com.fensatia.sdk.internal;

/**
 * Unchecked failure of a stored value, raised when the database translator cannot encode or
 * decode a column.
 */
public final class StoreException extends RuntimeException {
    public StoreException(String message) {
        super(message);
    }
}
