package com.fensatia.sdk.internal;

/**
 * The SDK's push message, carried base64-encoded under the "fensatia" key of a push. Field 1 is
 * the message type, field 2 the 16-byte id of the service it is for, field 3 the payload, whose
 * format depends on the type. Fields left at their defaults are not written.
 */
public final class IncomingMessage extends ProtoMessage<IncomingMessage, IncomingMessage.Builder> implements MessageView {
    private static final IncomingMessage DEFAULT_INSTANCE = new IncomingMessage();
    private static volatile MessageParser<IncomingMessage> PARSER;

    private int header;
    private KeyPath address;
    private KeyPath payload;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * The kinds of message in field 1. A number this version does not know reads as UNRECOGNIZED.
     */
    public enum MessageType implements ByteUtil.Marker {
        FORWARD_SYNC(0),
        CONTEXT(1),
        UNRECOGNIZED(-1);

        private final int number;

        MessageType(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        public static MessageType forNumber(int number) {
            for (MessageType type : values()) {
                if (type != UNRECOGNIZED && type.number == number) {
                    return type;
                }
            }
            return UNRECOGNIZED;
        }
    }

    private IncomingMessage() {
        KeyPath keyPath = KeyPath.EMPTY;
        this.address = keyPath;
        this.payload = keyPath;
    }

    public final MessageType getHeader() {
        return MessageType.forNumber(this.header);
    }

    public final KeyPath getAddress() {
        return this.address;
    }

    public final KeyPath getPayload() {
        return this.payload;
    }

    @Override
    public final void writeTo(CodedOutputStream output) {
        if (this.header != 0) {
            output.writeInt64(1, this.header);
        }
        if (!this.address.isEmpty()) {
            output.writeBytes(2, this.address);
        }
        if (!this.payload.isEmpty()) {
            output.writeBytes(3, this.payload);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.header != 0) {
            size += CodedOutputStream.computeInt64Size(1, this.header);
        }
        if (!this.address.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(2, this.address);
        }
        if (!this.payload.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(3, this.payload);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(ProtoMessage.MethodToInvoke method, Object arg, Object otherArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new IncomingMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                ProtoMessage.Visitor visitor = (ProtoMessage.Visitor) arg;
                IncomingMessage other = (IncomingMessage) otherArg;
                this.header = (int) visitor.visitLong(this.header != 0, this.header, other.header != 0, other.header);
                this.address = visitor.visitBytes(this.address != KeyPath.EMPTY, this.address, other.address != KeyPath.EMPTY, other.address);
                this.payload = visitor.visitBytes(this.payload != KeyPath.EMPTY, this.payload, other.payload != KeyPath.EMPTY, other.payload);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream reader = (CodedInputStream) arg;
                // Tag 8 is field 1 as varint (1<<3|0), 18 field 2 and 26 field 3 as length-delimited (2<<3|2, 3<<3|2).
                mergeFields(reader, tag -> {
                    switch (tag) {
                        case 8:
                            this.header = reader.readInt32();
                            return true;
                        case 18:
                            this.address = reader.readBytes();
                            return true;
                        case 26:
                            this.payload = reader.readBytes();
                            return true;
                        default:
                            return false;
                    }
                });
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (IncomingMessage.class) {
                        if (PARSER == null) {
                            PARSER = new ProtoMessage.ParserWrapper<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static IncomingMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Parse failures are thrown as InvalidProtocolBufferException (unchecked here).
     */
    public static IncomingMessage parseFrom(byte[] data) {
        return ProtoMessage.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageParser<IncomingMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends ProtoMessage.MessageBuilder<IncomingMessage, Builder> implements MessageView {
        private Builder() {
            super(IncomingMessage.defaultInstance());
        }
    }
}
