package com.fensatia.sdk.internal;

/**
 * A protobuf message: it can write itself in wire format and tell its encoded size.
 */
public interface ErrorInfo extends MessageView {
    void writeTo(CodedOutputStream output);

    int getSerializedSize();

    MessageParser getParserForType();

    byte[] toByteArray();

    KeyPath toKeyPath();
}
