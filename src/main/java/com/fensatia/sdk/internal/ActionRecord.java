package com.fensatia.sdk.internal;

/**
 * The data of an AUTH call-to-action entry: field 1 holds the id of the auth the action is for
 * (16 bytes). Fields left at their defaults are not written.
 */
public final class ActionRecord extends ProtoMessage<ActionRecord, ActionRecord.Builder> implements MessageView {
    private static final ActionRecord DEFAULT_INSTANCE = new ActionRecord();
    private static volatile MessageParser<ActionRecord> PARSER;

    private KeyPath authId;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private ActionRecord() {
        this.authId = KeyPath.EMPTY;
    }

    /**
     * The auth's id in the form Ids.toActionId gives for an auth id string.
     */
    public final KeyPath getActionId() {
        return this.authId;
    }

    @Override
    public final void writeTo(CodedOutputStream output) {
        if (!this.authId.isEmpty()) {
            output.writeBytes(1, this.authId);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.authId.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(1, this.authId);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(ProtoMessage.MethodToInvoke method, Object arg, Object otherArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ActionRecord();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                ProtoMessage.Visitor visitor = (ProtoMessage.Visitor) arg;
                ActionRecord other = (ActionRecord) otherArg;
                this.authId = visitor.visitBytes(this.authId != KeyPath.EMPTY, this.authId, other.authId != KeyPath.EMPTY, other.authId);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream reader = (CodedInputStream) arg;
                // Tag 10 is field 1 as length-delimited (1<<3|2).
                mergeFields(reader, tag -> {
                    switch (tag) {
                        case 10:
                            this.authId = reader.readBytes();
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
                    synchronized (ActionRecord.class) {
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

    static ActionRecord defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Parse failures are thrown as InvalidProtocolBufferException (unchecked here).
     */
    public static ActionRecord from(KeyPath data) {
        return ProtoMessage.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder extends ProtoMessage.MessageBuilder<ActionRecord, Builder> implements MessageView {
        private Builder() {
            super(ActionRecord.defaultInstance());
        }
    }
}
