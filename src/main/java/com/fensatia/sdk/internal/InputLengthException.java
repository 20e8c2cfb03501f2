package com.fensatia.sdk.internal;

/**
 * Thrown when the input to a cipher is too long for one block.
 */
public class InputLengthException extends DataLengthException {
    public InputLengthException(String message) {
        super(message);
    }
}
