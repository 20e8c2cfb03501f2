package com.fensatia.sdk.internal;

/**
 * Thrown when a message is built or parsed without all of its required fields.
 */
public class IncompleteMessageException extends RuntimeException {
    private static final long serialVersionUID = -7466929953374883507L;

    public IncompleteMessageException() {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}
