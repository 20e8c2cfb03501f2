/*
 * An IOException that carries an integer error code, which toString places before the message.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class ErrorCodeException
        extends IOException {
    protected final int errorCode;

    public ErrorCodeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public final String toString() {
        // Example: code 5 with message "x" gives "com.fensatia.sdk.internal.ErrorCodeException: 5;
        // x"; a null message leaves out the "; " part.
        String str = ErrorCodeException.class.getName() + ": " + this.errorCode;
        String message = getMessage();
        if (message != null) {
            str = str + "; " + message;

        }
        return str;
    }
}
