package com.fensatia.sdk.internal;

import java.util.List;

/**
 * A call-to-action as synced (the valueData of its item). Field 1 is its id, field 2 its title,
 * field 3 its type, field 4 the type's own data (for AUTH, the auth it stands for), field 5 its
 * actions as name/value pairs and field 6 its expiry time. Fields left at their defaults are not
 * written.
 */
public final class ActionEntry extends ProtoMessage<ActionEntry, ActionEntry.Builder> implements MessageView {
    private static final ActionEntry DEFAULT_INSTANCE = new ActionEntry();
    private static volatile MessageParser<ActionEntry> PARSER;

    private String id = "";
    private String title = "";
    private int type;
    private KeyPath data;
    private ByteUtil.ProtoList<StringPairMessage2> actions_ = ListWrapper.empty();
    private long amount;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public enum ActionType implements ByteUtil.Marker {
        UNDEFINED(0),
        AUTH(1),
        UNRECOGNIZED(-1);

        private final int number;

        ActionType(int number) {
            this.number = number;
        }

        public final int getNumber() {
            return number;
        }

        public static ActionType forNumber(int number) {
            for (ActionType type : values()) {
                if (type != UNRECOGNIZED && type.number == number) {
                    return type;
                }
            }
            return UNRECOGNIZED;
        }
    }

    private ActionEntry() {
        this.data = KeyPath.EMPTY;
    }

    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final ActionType getType() {
        return ActionType.forNumber(this.type);
    }

    public final KeyPath getData() {
        return this.data;
    }

    public final List<StringPairMessage2> getActionsList() {
        return this.actions_;
    }

    public final long getAmount() {
        return this.amount;
    }

    @Override
    public final void writeTo(CodedOutputStream output) {
        if (!this.id.isEmpty()) {
            output.writeString(1, this.id);
        }
        if (!this.title.isEmpty()) {
            output.writeString(2, this.title);
        }
        if (this.type != 0) {
            output.writeInt64(3, this.type);
        }
        if (!this.data.isEmpty()) {
            output.writeBytes(4, this.data);
        }
        for (int i = 0; i < this.actions_.size(); i++) {
            output.writeMessage(5, this.actions_.get(i));
        }
        if (this.amount != 0) {
            output.writeInt64(6, this.amount);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.id.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, this.id);
        }
        if (!this.title.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.title);
        }
        if (this.type != 0) {
            size += CodedOutputStream.computeInt64Size(3, this.type);
        }
        if (!this.data.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(4, this.data);
        }
        for (int i = 0; i < this.actions_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(5, this.actions_.get(i));
        }
        if (this.amount != 0) {
            size += CodedOutputStream.computeInt64Size(6, this.amount);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(ProtoMessage.MethodToInvoke method, Object arg, Object otherArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ActionEntry();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                this.actions_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                ProtoMessage.Visitor visitor = (ProtoMessage.Visitor) arg;
                ActionEntry other = (ActionEntry) otherArg;
                this.id = visitor.visitString(!this.id.isEmpty(), this.id, !other.id.isEmpty(), other.id);
                this.title = visitor.visitString(!this.title.isEmpty(), this.title, !other.title.isEmpty(), other.title);
                this.type = (int) visitor.visitLong(this.type != 0, this.type, other.type != 0, other.type);
                this.data = visitor.visitBytes(this.data != KeyPath.EMPTY, this.data, other.data != KeyPath.EMPTY, other.data);
                this.actions_ = visitor.visitList(this.actions_, other.actions_);
                this.amount = visitor.visitLong(this.amount != 0, this.amount, other.amount != 0, other.amount);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream reader = (CodedInputStream) arg;
                Codec codec = (Codec) otherArg;
                // Tags 10, 18, 34 and 42 are fields 1, 2, 4 and 5 as length-delimited (n<<3|2); 24 and 48 are
                // fields 3 and 6 as varints (n<<3|0).
                mergeFields(reader, tag -> {
                    switch (tag) {
                        case 10:
                            this.id = reader.readString();
                            return true;
                        case 18:
                            this.title = reader.readString();
                            return true;
                        case 24:
                            this.type = reader.readInt32();
                            return true;
                        case 34:
                            this.data = reader.readBytes();
                            return true;
                        case 42:
                            if (!this.actions_.isMutable()) {
                                int size = this.actions_.size();
                                this.actions_ = this.actions_.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                            }
                            this.actions_.add(reader.readMessage(StringPairMessage2.getParserFactory(), codec));
                            return true;
                        case 48:
                            this.amount = reader.readInt64();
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
                    synchronized (ActionEntry.class) {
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

    static ActionEntry defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ActionEntry parseFrom(KeyPath data) {
        return ProtoMessage.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageParser<ActionEntry> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends ProtoMessage.MessageBuilder<ActionEntry, Builder> implements MessageView {
        private Builder() {
            super(ActionEntry.defaultInstance());
        }
    }
}
