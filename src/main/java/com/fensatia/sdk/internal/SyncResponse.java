package com.fensatia.sdk.internal;

/**
 * The server's verdict on a state check (the STATE_CHECK_RESPONSE payload). Field 1 is the status;
 * FAILED means the client's state differs and a full sync must follow.
 */
public final class SyncResponse extends ProtoMessage<SyncResponse, SyncResponse.Builder> implements MessageView {
    private static final SyncResponse DEFAULT_INSTANCE = new SyncResponse();
    private static volatile MessageParser<SyncResponse> PARSER;

    private int status;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public enum Status implements ByteUtil.Marker {
        SUCCESS(0),
        FAILED(1),
        UNRECOGNIZED(-1);

        private final int number;

        Status(int number) {
            this.number = number;
        }

        public final int getNumber() {
            return number;
        }

        public static Status forNumber(int number) {
            for (Status status : values()) {
                if (status != UNRECOGNIZED && status.number == number) {
                    return status;
                }
            }
            return UNRECOGNIZED;
        }
    }

    private SyncResponse() {
    }

    public final Status getStatus() {
        return Status.forNumber(this.status);
    }

    @Override
    public final void writeTo(CodedOutputStream output) {
        if (this.status != 0) {
            output.writeInt64(1, this.status);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.status != 0) {
            size += CodedOutputStream.computeInt64Size(1, this.status);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(ProtoMessage.MethodToInvoke method, Object arg, Object otherArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SyncResponse();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                ProtoMessage.Visitor visitor = (ProtoMessage.Visitor) arg;
                SyncResponse other = (SyncResponse) otherArg;
                this.status = (int) visitor.visitLong(this.status != 0, this.status, other.status != 0, other.status);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream reader = (CodedInputStream) arg;
                // Tag 8 is field 1 as varint (1<<3|0).
                mergeFields(reader, tag -> {
                    switch (tag) {
                        case 8:
                            this.status = reader.readInt32();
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
                    synchronized (SyncResponse.class) {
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

    static SyncResponse defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SyncResponse parseFrom(KeyPath data) {
        return ProtoMessage.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageParser<SyncResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends ProtoMessage.MessageBuilder<SyncResponse, Builder> implements MessageView {
        private Builder() {
            super(SyncResponse.defaultInstance());
        }
    }
}
