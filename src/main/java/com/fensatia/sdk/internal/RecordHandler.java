/*
 * Contract for message handlers: canHandle tests a message type, and handle processes a message
 * together with its push context.
 */
package com.fensatia.sdk.internal;

public interface RecordHandler {
    boolean canHandle(IncomingMessage.MessageType messageType2);

    void handle(IncomingMessage incomingMessage, PushMessageRequest pushContext);
}
