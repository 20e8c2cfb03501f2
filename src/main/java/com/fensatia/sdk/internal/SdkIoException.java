/*
 * IOException for SDK failures that stores an optional cause itself and returns it from getCause;
 * the one-argument constructor leaves it null.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class SdkIoException extends IOException {

    private Throwable cause;

    SdkIoException(String message) {
        super(message);
    }

    SdkIoException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
