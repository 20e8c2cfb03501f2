package com.fensatia.sdk.internal;

/**
 * Thrown when a cipher is given more (or less) data than it can process.
 */
public class DataLengthException extends IllegalStateException {
    public DataLengthException(String message) {
        super(message);
    }
}
