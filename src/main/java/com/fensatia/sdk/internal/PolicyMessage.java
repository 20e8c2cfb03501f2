package com.fensatia.sdk.internal;

/**
 * The STATE_CHECK_REQUEST payload: field 1 is the client's state token, a digest of the items it
 * holds for the model. An empty token is not written.
 */
public final class PolicyMessage extends ProtoMessage<PolicyMessage, PolicyMessage.Builder> implements MessageView {
    private static final PolicyMessage DEFAULT_INSTANCE = new PolicyMessage();
    private static volatile MessageParser<PolicyMessage> PARSER;

    private KeyPath token;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private PolicyMessage() {
        this.token = KeyPath.EMPTY;
    }

    public final KeyPath getToken() {
        return this.token;
    }

    @Override
    public final void writeTo(CodedOutputStream output) {
        if (!this.token.isEmpty()) {
            output.writeBytes(1, this.token);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.token.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(1, this.token);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(ProtoMessage.MethodToInvoke method, Object arg, Object otherArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PolicyMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                ProtoMessage.Visitor visitor = (ProtoMessage.Visitor) arg;
                PolicyMessage other = (PolicyMessage) otherArg;
                this.token = visitor.visitBytes(this.token != KeyPath.EMPTY, this.token, other.token != KeyPath.EMPTY, other.token);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream reader = (CodedInputStream) arg;
                // Tag 10 is field 1 as length-delimited (1<<3|2).
                mergeFields(reader, tag -> {
                    switch (tag) {
                        case 10:
                            this.token = reader.readBytes();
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
                    synchronized (PolicyMessage.class) {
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

    static PolicyMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.newBuilderInstance();
    }

    public static MessageParser<PolicyMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends ProtoMessage.MessageBuilder<PolicyMessage, Builder> implements MessageView {
        private Builder() {
            super(PolicyMessage.defaultInstance());
        }

        public final Builder setToken(KeyPath value) {
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            instance.token = value;
            return this;
        }
    }
}
