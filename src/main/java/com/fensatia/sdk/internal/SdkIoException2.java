package com.fensatia.sdk.internal;

import java.io.IOException;

public class SdkIoException2 extends IOException {

    /**
     * Starts as null. Being public, it can be filled in after the exception is constructed.
     */
    public ErrorInfo errorInfo = null;

    /**
     * Constructs a new {@code IOException} with the current stack trace
     * and the specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public SdkIoException2(String detailMessage) {
        super(detailMessage);
    }
}
