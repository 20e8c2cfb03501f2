package com.fensatia.sdk.internal;

public class SdkException extends Exception {

    private Throwable cause;

    public SdkException(String message) {
        super(message);
    }

    /**
     * Returns this class's own field, which no code here ever assigns, so it is always null.
     */
    @Override
    public Throwable getCause() {
        return this.cause;
    }
}
