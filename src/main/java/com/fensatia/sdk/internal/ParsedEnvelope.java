package com.fensatia.sdk.internal;

/**
 * One forward-sync message, in either direction. Field 1 is the sync model, field 2 the phase of
 * the exchange, field 3 the payload of that phase (a PolicyMessage or ItemList for the requests, a
 * SyncResponse or Envelope for the responses, nothing while waiting). Fields left at their defaults
 * are not written.
 */
public final class ParsedEnvelope extends ProtoMessage<ParsedEnvelope, ParsedEnvelope.Builder> implements MessageView {
    private static final ParsedEnvelope DEFAULT_INSTANCE = new ParsedEnvelope();
    private static volatile MessageParser<ParsedEnvelope> PARSER;

    private int key;
    private int phase;
    private KeyPath data;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * The steps of a sync: the client is told to sync (SYNC_WAITING), sends its state token
     * (STATE_CHECK_REQUEST) and gets a verdict (STATE_CHECK_RESPONSE); on a mismatch it sends its
     * item ids (SYNC_REQUEST) and gets the added and removed items (SYNC_RESPONSE).
     */
    public enum SyncPhase implements ByteUtil.Marker {
        SYNC_WAITING(0),
        STATE_CHECK_REQUEST(1),
        STATE_CHECK_RESPONSE(2),
        SYNC_REQUEST(3),
        SYNC_RESPONSE(4),
        UNRECOGNIZED(-1);

        private final int number;

        SyncPhase(int number) {
            this.number = number;
        }

        public final int getNumber() {
            return number;
        }

        public static SyncPhase forNumber(int number) {
            for (SyncPhase phase : values()) {
                if (phase != UNRECOGNIZED && phase.number == number) {
                    return phase;
                }
            }
            return UNRECOGNIZED;
        }
    }

    private ParsedEnvelope() {
        this.data = KeyPath.EMPTY;
    }

    public final SyncKey getKey() {
        return SyncKey.forNumber(this.key);
    }

    public final SyncPhase getPhase() {
        return SyncPhase.forNumber(this.phase);
    }

    public final KeyPath getData() {
        return this.data;
    }

    @Override
    public final void writeTo(CodedOutputStream output) {
        if (this.key != 0) {
            output.writeInt64(1, this.key);
        }
        if (this.phase != 0) {
            output.writeInt64(2, this.phase);
        }
        if (!this.data.isEmpty()) {
            output.writeBytes(3, this.data);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.key != 0) {
            size += CodedOutputStream.computeInt64Size(1, this.key);
        }
        if (this.phase != 0) {
            size += CodedOutputStream.computeInt64Size(2, this.phase);
        }
        if (!this.data.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(3, this.data);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(ProtoMessage.MethodToInvoke method, Object arg, Object otherArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ParsedEnvelope();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                ProtoMessage.Visitor visitor = (ProtoMessage.Visitor) arg;
                ParsedEnvelope other = (ParsedEnvelope) otherArg;
                this.key = (int) visitor.visitLong(this.key != 0, this.key, other.key != 0, other.key);
                this.phase = (int) visitor.visitLong(this.phase != 0, this.phase, other.phase != 0, other.phase);
                this.data = visitor.visitBytes(this.data != KeyPath.EMPTY, this.data, other.data != KeyPath.EMPTY, other.data);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream reader = (CodedInputStream) arg;
                // Tags 8 and 16 are fields 1 and 2 as varints (1<<3|0, 2<<3|0), 26 is field 3 as length-delimited
                // (3<<3|2).
                mergeFields(reader, tag -> {
                    switch (tag) {
                        case 8:
                            this.key = reader.readInt32();
                            return true;
                        case 16:
                            this.phase = reader.readInt32();
                            return true;
                        case 26:
                            this.data = reader.readBytes();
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
                    synchronized (ParsedEnvelope.class) {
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

    static ParsedEnvelope defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ParsedEnvelope parseFrom(byte[] data) {
        return ProtoMessage.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ParsedEnvelope parseFrom(KeyPath data) {
        return ProtoMessage.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.newBuilderInstance();
    }

    public static MessageParser<ParsedEnvelope> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends ProtoMessage.MessageBuilder<ParsedEnvelope, Builder> implements MessageView {
        private Builder() {
            super(ParsedEnvelope.defaultInstance());
        }

        public final Builder setKey(SyncKey value) {
            copyOnWrite();
            instance.key = value.getNumber();
            return this;
        }

        public final Builder setPhase(SyncPhase value) {
            copyOnWrite();
            instance.phase = value.getNumber();
            return this;
        }

        public final Builder setData(KeyPath value) {
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            instance.data = value;
            return this;
        }
    }
}
