package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * Write side of a connection whose outgoing messages a PollingThread sends in turn.
 */
public interface Pollable {
    /** Writes the separator byte that precedes each message. */
    void writeEndMarker() throws IOException;

    void writeMessage(Object message) throws IOException;

    void flushOutput() throws IOException;
}
