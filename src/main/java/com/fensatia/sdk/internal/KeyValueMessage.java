package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * Message with a KeyPath in field 1, a long in field 2 and a KeyPath in field 3. Fields left at
 * their defaults are not written.
 */
public final class KeyValueMessage extends ProtoMessage<KeyValueMessage, KeyValueMessage.Builder> implements MessageView {
    private long amount;
    private KeyPath keyData;
    private KeyPath valueData;
    private static final KeyValueMessage DEFAULT_INSTANCE = new KeyValueMessage();
    private static int guard = 1;
    private static int guardIndex;
    private static volatile MessageParser<KeyValueMessage> PARSER;

    static {
        // The shared default instance is frozen before any parser or builder uses it.
        DEFAULT_INSTANCE.makeImmutable();
        int i = guard + 1;
        guardIndex = i % 128;
        int i2 = i % 2;
    }

    public final KeyPath getKeyData() {
        int j = guard;
        int i = j + 69;
        guardIndex = i % 128;
        if (i % 2 == 0) {
            KeyPath keyPath = this.keyData;
            j += 25;
            guardIndex = j % 128;
            int i2 = j % 2;
            return keyPath;
        }
        throw null;
    }
    @Override
    public final void writeTo(CodedOutputStream output) {
        int i = guard + 83;
        guardIndex = i % 128;
        int i1 = i % 2;
        if (!this.keyData.isEmpty()) {
            int i2 = guard + 111;
            guardIndex = i2 % 128;
            output.writeBytes(1, this.keyData);
        }
        long j = this.amount;
        if (j != 0) {
            output.writeInt64(2, j);
        }
        if (!this.valueData.isEmpty()) {
            output.writeBytes(3, this.valueData);
        }
    }
    public final long getAmount() {
        int i = guardIndex + 77;
        int i2 = i % 128;
        guard = i2;
        int i3 = i % 2;
        long j = this.amount;
        int i4 = i2 + 47;
        guardIndex = i4 % 128;
        int i5 = i4 % 2;
        return j;
    }
    public final KeyPath getValueData() {
        int i = guardIndex;
        int i1 = i + 57;
        guard = i1 % 128;
        int i2 = i1 % 2;
        KeyPath keyPath = this.valueData;
        int i3 = i + 89;
        guard = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 49 / 0;
        }
        return keyPath;
    }
    /**
     * Both KeyPaths start as KeyPath.EMPTY, never null, so isEmpty calls are always safe.
     */
    private KeyValueMessage() {
        KeyPath keyPath = KeyPath.EMPTY;
        this.keyData = keyPath;
        this.valueData = keyPath;
    }
    @Override
    public final Object dynamicMethod(ProtoMessage.MethodToInvoke method, Object arg, Object otherArg) {
        boolean z = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyValueMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case VISIT: {
                ProtoMessage.Visitor visitor = (ProtoMessage.Visitor) arg;
                KeyValueMessage other = (KeyValueMessage) otherArg;
                // Presence is checked by identity with KeyPath.EMPTY here, whereas writeTo uses
                // isEmpty().
                this.keyData = visitor.visitBytes(this.keyData != KeyPath.EMPTY, this.keyData, other.keyData != KeyPath.EMPTY, other.keyData);
                long j = this.amount;
                // A zero amount counts as unset, the same rule writeTo follows.
                boolean z2 = j != 0;
                long j2 = other.amount;
                if (j2 != 0) {
                    z = true;
                }
                this.amount = visitor.visitLong(z2, j, z, j2);
                this.valueData = visitor.visitBytes(this.valueData != KeyPath.EMPTY, this.valueData, other.valueData != KeyPath.EMPTY, other.valueData);
                ProtoMessage.FieldSetHolder fieldSetHolder = ProtoMessage.FieldSetHolder.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream reader = (CodedInputStream) arg;
                boolean done = false;
                while (!done) {
                    try {
                        // tag = field number << 3 | wire type
                        int tag = reader.readTag();
                        // Tag 0 means end of input. 10 is field 1 as length-delimited (1<<3|2), 16
                        // is field 2 as varint (2<<3|0), and 26 is field 3 as length-delimited
                        // (3<<3|2).
                        if (tag != 0) {
                            if (tag == 10) {
                                this.keyData = reader.readBytes();
                                continue;
                            }
                            if (tag == 16) {
                                this.amount = reader.readInt64();
                                continue;
                            }
                            if (tag == 26) {
                                this.valueData = reader.readBytes();
                                continue;
                            }
                            // Unknown fields are skipped, and parsing stops when skipField returns
                            // false.
                            if (reader.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached so callers can inspect what was
                        // read before the failure.
                        e.errorInfo = this;
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        InvalidProtocolBufferException exception = new InvalidProtocolBufferException(e.getMessage());
                        exception.errorInfo = this;
                        throw new RuntimeException(exception);
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked creation: PARSER is volatile, so threads see a fully built parser
                // and only one is created.
                if (PARSER == null) {
                    synchronized (KeyValueMessage.class) {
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
    static KeyValueMessage defaultInstance() {
        int i = guardIndex + 109;
        int i2 = i % 128;
        guard = i2;
        if (i % 2 != 0) {
            KeyValueMessage keyValueMessage = DEFAULT_INSTANCE;
            i2 += 71;
            guardIndex = i2 % 128;
            if (i2 % 2 == 0) {
                return keyValueMessage;
            }
            throw null;
        }
        throw null;
    }

    public static KeyValueMessage parseFrom(byte[] data) {
        int i = guard + 31;
        guardIndex = i % 128;
        int i2 = i % 2;
        KeyValueMessage keyValueMessage = ProtoMessage.parseFrom(DEFAULT_INSTANCE, data);
        int i3 = guardIndex + 55;
        guard = i3 % 128;
        int i4 = i3 % 2;
        return keyValueMessage;
    }
    @Override
    public final int getSerializedSize() {
        int i = guardIndex + 7;
        int i2 = i % 128;
        guard = i2;
        if (i % 2 != 0) {
            // -1 means the size has not been cached yet. The cached value becomes stale if fields
            // change afterwards.
            int i3 = this.memoizedSerializedSize;
            if (i3 != -1) {
                int i4 = i2 + 75;
                guardIndex = i4 % 128;
                int i5 = i4 % 2;
                int i6 = guardIndex + 109;
                guard = i6 % 128;
                int i7 = i6 % 2;
                return i3;
            }
            int i8;
            if (!this.keyData.isEmpty()) {
                int i9 = guard + 55;
                guardIndex = i9 % 128;
                int i10 = i9 % 2;
                i8 = CodedOutputStream.computeBytesSize(1, this.keyData) + 0;
                int i11 = guardIndex + 65;
                guard = i11 % 128;
                int i12 = i11 % 2;
            } else {
                i8 = 0;
            }
            long j = this.amount;
            if (j != 0) {
                i8 += CodedOutputStream.computeInt64Size(2, j);
            }
            if (!this.valueData.isEmpty()) {
                i8 += CodedOutputStream.computeBytesSize(3, this.valueData);
            }
            this.memoizedSerializedSize = i8;
            int i13 = guard + 67;
            guardIndex = i13 % 128;
            if (i13 % 2 != 0) {
                int i14 = 67 / 0;
            }
            return i8;
        }
        throw null;
    }

    public static MessageParser<KeyValueMessage> parser() {
        int i = guardIndex + 15;
        guard = i % 128;
        int i3 = i % 2;
        MessageParser<KeyValueMessage> parser = DEFAULT_INSTANCE.getParserForType();
        int i4 = guardIndex + 33;
        guard = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 23 / 0;
        }
        return parser;
    }

    public static final class Builder extends ProtoMessage.MessageBuilder<KeyValueMessage, Builder> implements MessageView {
        /**
         * The marker argument is ignored; it only selects this constructor.
         */
        Builder(byte marker) {
            this();
        }

        private Builder() {
            // Builders start from the shared immutable default.
            super(KeyValueMessage.defaultInstance());
        }
    }
}
