/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.fensatia.sdk.internal;

final class ProtocolException extends RuntimeException {
    ProtocolException(String message) {
        super(message);
    }
}
