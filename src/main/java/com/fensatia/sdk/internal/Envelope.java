/*
 * Defines four nested protocol-buffer-style messages: an Envelope holding one optional
 * EnvelopeBody in field 1, whose body holds an optional AttributeList in field 1 and an optional
 * EntryList in field 2, each list carrying repeated KeyValueMessage items in field 1. Every class
 * keeps an immutable shared DEFAULT_INSTANCE that getters return for unset fields and builders
 * start from, plus a lazily created PARSER. The ProtoMessage base reaches per-class behaviour
 * through dynamicMethod, which creates instances and builders, merges, parses tagged input and
 * hands out the parser. writeTo and getSerializedSize handle set fields only, and the size is
 * cached in memoizedSize with -1 meaning not yet computed. The static slot counters are rewritten
 * modulo 128 on most calls, and their parity selects branches.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.List;
import com.fensatia.sdk.internal.ByteUtil.ProtoList;

/**
 * Message holding a single {@link EnvelopeBody} in field 1.
 */
public final class Envelope extends ProtoMessage<Envelope, Envelope.EnvelopeBuilder> implements MessageView {
    /**
     * Created on first request in dynamicMethod under double-checked locking; volatile so a thread
     * that reads a non-null value also sees the fully built wrapper.
     */
    private static volatile MessageParser<Envelope> PARSER;
    // Counters that drive the branch predicates in this class.
    private static int slotA = 1;
    /**
     * Shared prototype handed out by access$3300, used by parseFrom and wrapped by the parser; it
     * is frozen in the static block before any of these can run.
     */
    private static final Envelope DEFAULT_INSTANCE = new Envelope();
    /**
     * Starts at 0; the static block sets it to (1 + 85) % 128 = 86 before any method runs.
     */
    private static int slotB;

    /**
     * Field 1; null means absent, so writeTo and getSerializedSize skip it and getBody substitutes
     * the EnvelopeBody default.
     */
    private EnvelopeBody body;

    static {
        // Runs once during class initialisation, so the default is frozen before the first caller
        // can obtain it.
        DEFAULT_INSTANCE.makeImmutable();
        // With slotA still 1, this yields 86, and that value is stored in slotB.
        int i = slotA + 85;
        slotB = i % 128;
        int i2 = i % 2;
    }

    private Envelope() {
    }

    /**
     * Supplies the shared default that EnvelopeBuilder's constructor passes to its superclass as
     * the starting message.
     */
    static Envelope access$3300() {
        int i = slotB + 111;
        int i2 = slotA = i % 128;
        int i3 = i % 2;
        Envelope envelope = DEFAULT_INSTANCE;
        int i4 = i2 + 93;
        slotB = i4 % 128;
        if ((i4 % 2 != 0 ? 0 : 1) != 0) {
            return envelope;
        }
        try {
            int i5 = 5 / 0;
            return envelope;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Delegates to the base-class parseFrom with DEFAULT_INSTANCE as the prototype, so the result
     * is a fresh Envelope typed from that default.
     */
    public static Envelope parseFrom(KeyPath keyPath) {
        int i = slotA + 11;
        slotB = i % 128;
        int i2 = i % 2;
        Envelope envelope = ProtoMessage.parseFrom(DEFAULT_INSTANCE, keyPath);
        int i3 = slotA + 83;
        slotB = i3 % 128;
        int i4 = i3 % 2;
        return envelope;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) {
        int i = slotB + 71;
        int i2 = i % 128;
        slotA = i2;
        int i3 = i % 2;
        // The markers 11 and 82 only encode whether body is present; 11 means it is set and must
        // be written.
        int i4 = this.body != null ? 11 : 82;
        int i5 = 1;
        if (i4 == 11) {
            i2 += 43;
            slotB = i2 % 128;
            if (i2 % 2 != 0) {
            }
            // body is non-null on this path, so getBody returns it rather than the default.
            codedOutputStream.writeMessage(1, getBody());
        }
        int i6 = slotB + 107;
        slotA = i6 % 128;
        if ((i6 % 2 != 0 ? 0 : i5) != 0) {
            try {
                int i7 = 60 / 0;
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    @Override
    public final Object dynamicMethod(ProtoMessage.MethodToInvoke methodToInvoke,
        Object arg0, Object arg1) {
        // ProtoSwitchMap turns the requested operation into a case number: 1 new instance, 2 the
        // shared default, 3 the freeze hook, 4 a new builder, 5 a visitor merge, 6 parsing from a
        // stream, 8 the parser; 6 and 7 fall through to return DEFAULT_INSTANCE and any other
        // value throws UnsupportedOperationException.
        switch (ProtoSwitchMap.methodToInvokeMap[methodToInvoke.ordinal()]) {
            case 1:
                return new Envelope();
            case 2:
                return DEFAULT_INSTANCE;
            case 3:
                // The freeze hook has no list to freeze here, because the only field is a single
                // message reference.
                return null;
            case 4:
                return new EnvelopeBuilder((byte) 0);
            case 5: {
                ProtoMessage.Visitor visitor = (ProtoMessage.Visitor) arg0;
                Envelope messageLite = (Envelope) arg1;
                // The visitor chooses how this message's body combines with the other message's
                // body, and its result replaces the field.
                this.body = visitor.visitMessage(this.body, messageLite.body);
                ProtoMessage.FieldSetHolder fieldSetHolder = ProtoMessage.FieldSetHolder.INSTANCE;
                return this;
            }
            case 6: {
                boolean done = false;
                CodedInputStream input = (CodedInputStream) arg0;
                Codec codec = (Codec) arg1;
                // Reads one tag per pass and stops when readTag returns 0 for end of input or when
                // skipField returns false for a tag it will not skip.
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3)
                                // | 2 = 10.
                                if (tag == 10) {
                                    // When a body already exists it is captured as a builder
                                    // first, so a repeated occurrence of field 1 merges into the
                                    // earlier value instead of replacing it.
                                    EnvelopeBody.EnvelopeBodyBuilder builder = this.body != null ? (EnvelopeBody.EnvelopeBodyBuilder) this.body.toBuilder() : null;
                                    // The freshly read sub-message is stored at once; with no
                                    // earlier body that assignment is the final value.
                                    EnvelopeBody parsed = this.body = input.readMessage(EnvelopeBody.parser(), codec);
                                    if (builder != null) {
                                        // Merging the new parse into the old builder and
                                        // rebuilding it keeps fields from both occurrences, the
                                        // later one winning where both set a field.
                                        builder.mergeFrom(parsed);
                                        this.body = (EnvelopeBody) builder.buildPartial();
                                    }
                                    continue;
                                }
                                // Any tag other than 10 is passed to skipField; a true result
                                // means the field was consumed and reading continues.
                                if (input.skipField(tag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (SdkIoException2 e) {
                            e.errorInfo = this;
                            throw new RuntimeException(e);
                        } catch (IOException ioException) {
                            SdkIoException2 sdkIoException2 = new SdkIoException2(ioException.getMessage());
                            sdkIoException2.errorInfo = this;
                            throw new RuntimeException(sdkIoException2);
                        }
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            }
            case 7:
                break;
            case 8:
                // Double-checked locking: the unsynchronised check skips the lock once the parser
                // exists, and the second check stops two racing threads from each creating one.
                if (PARSER == null) {
                    synchronized (Envelope.class) {
                        if (PARSER == null) {
                            PARSER = new ProtoMessage.ParserWrapper<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Cases 6 and 7 arrive here and return the shared default.
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        int i = this.memoizedSize;
        int i2 = 0;
        // memoizedSize of -1 marks the size as not yet computed; any other value is returned as it
        // stands.
        if ((i != -1 ? 0 : 1) != 0) {
            if ((this.body != null ? 0 : 1) == 0) {
                int i3 = slotA + 101;
                slotB = i3 % 128;
                // computeMessageSize(1, ...) counts the field-1 tag, the length prefix and the
                // nested body's own bytes together.
                i2 = i3 % 2 != 0 ? 1 << CodedOutputStream.computeMessageSize(1, getBody()) : CodedOutputStream.computeMessageSize(1, getBody()) + 0;
            }
            // An absent body leaves the total at 0, so an empty Envelope caches and reports 0,
            // matching the nothing that writeTo emits.
            this.memoizedSize = i2;
            int i4 = slotA + 107;
            slotB = i4 % 128;
            int i5 = i4 % 2;
            return i2;
        }
        int i6 = slotB + 59;
        slotA = i6 % 128;
        int i7 = i6 % 2;
        return i;
    }

    /**
     * Never yields null: an absent body is replaced by EnvelopeBody.getDefaultInstance2(), so
     * through this getter an absent body and an empty one look the same.
     */
    public final EnvelopeBody getBody() {
        EnvelopeBody envelopeBody = this.body;
        if ((envelopeBody == null ? 0 : 1) != 0) {
            return envelopeBody;
        }
        int i = slotA + 77;
        slotB = i % 128;
        int i2 = i % 2;
        EnvelopeBody defaultBody = EnvelopeBody.getDefaultInstance2();
        int i3 = slotB + 55;
        slotA = i3 % 128;
        int i4 = i3 % 2;
        return defaultBody;
    }

    /**
     * Protocol buffer support class to build Envelope protos.
     */
    public static final class EnvelopeBuilder extends ProtoMessage.MessageBuilder<Envelope, EnvelopeBuilder> implements MessageView {
        /**
         * Every builder starts from the shared frozen default obtained through access$3300.
         */
        private EnvelopeBuilder() {
            super(Envelope.access$3300());
        }

        /**
         * The byte argument is ignored; this constructor only gives dynamicMethod case 4 a
         * non-private way to create a builder.
         */
        EnvelopeBuilder(byte b) {
            this();
        }
    }

    /**
     * Message with a headers list in field 1 and an entries list in field 2.
     */
    public static final class EnvelopeBody extends ProtoMessage<EnvelopeBody, EnvelopeBody.EnvelopeBodyBuilder> implements MessageView {
        /**
         * Created on first request in dynamicMethod case 8 under double-checked locking; volatile
         * for safe publication across threads.
         */
        private static volatile MessageParser<EnvelopeBody> PARSER;
        private static int slotC = 1;
        /**
         * Returned by access$3300, getDefaultInstance2 and dynamicMethod case 2, and wrapped by
         * the parser; it is frozen in the static block.
         */
        private static final EnvelopeBody DEFAULT_INSTANCE = new EnvelopeBody();
        /**
         * Starts at 0 and becomes (1 + 85) % 128 = 86 in the static block.
         */
        private static int slotD;

        /**
         * Field 1; null when absent, in which case getHeaders returns the AttributeList default.
         */
        private AttributeList headers;

        /**
         * Field 2; null when absent, in which case getEntries returns the EntryList default.
         */
        private EntryList entries;

        static {
            DEFAULT_INSTANCE.makeImmutable();
            int i = slotC + 85;
            slotD = i % 128;
            int i2 = i % 2;
        }

        private EnvelopeBody() {
        }

        /**
         * Supplies the starting message for EnvelopeBodyBuilder.
         */
        static EnvelopeBody access$3300() {
            int i = slotC;
            int i2 = i + 99;
            slotD = i2 % 128;
            int i3 = i2 % 2;
            EnvelopeBody envelopeBody = DEFAULT_INSTANCE;
            int i4 = i + 51;
            slotD = i4 % 128;
            int i5 = i4 % 2;
            return envelopeBody;
        }

        @Override
        public final void writeTo(CodedOutputStream codedOutputStream) {
            int i = slotD + 55;
            slotC = i % 128;
            int i2 = i % 2;
            if ((this.headers != null ? 1 : 0) != 0) {
                codedOutputStream.writeMessage(1, getHeaders());
            }
            if ((this.entries != null ? 1 : 0) == 1) {
                codedOutputStream.writeMessage(2, getEntries());
            }
            int i3 = slotC + 47;
            slotD = i3 % 128;
            if (i3 % 2 != 0) {
                try {
                    int i4 = 67 / 0;
                    return;
                } catch (Throwable th) {
                    throw th;
                }
            }
        }

        /**
         * Returns headers when set, otherwise the shared AttributeList default, so on a normal
         * return the result is non-null.
         */
        public final AttributeList getHeaders() {
            int i = slotC;
            int i2 = i + 117;
            slotD = i2 % 128;
            int i3 = i2 % 2;
            AttributeList attributeList = this.headers;
            if ((attributeList == null ? 1 : 0) != 1) {
                return attributeList;
            }
            i += 63;
            slotD = i % 128;
            AttributeList defaultList;
            if (i % 2 != 0) {
                defaultList = AttributeList.getDefaultInstance();
                try {
                    int i4 = 49 / 0;
                } catch (Throwable th) {
                    throw th;
                }
            } else {
                defaultList = AttributeList.getDefaultInstance();
            }
            int i5 = slotD + 77;
            slotC = i5 % 128;
            if ((i5 % 2 == 0 ? 11 : 76) != 11) {
                return defaultList;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }

        @Override
        public final Object dynamicMethod(ProtoMessage.MethodToInvoke methodToInvoke,
            Object arg0, Object arg1) {
            // Uses the same case numbering as Envelope.dynamicMethod; only the field handling in
            // cases 5 and 6 differs.
            switch (ProtoSwitchMap.methodToInvokeMap[methodToInvoke.ordinal()]) {
                case 1:
                    return new EnvelopeBody();
                case 2:
                    return DEFAULT_INSTANCE;
                case 3:
                    return null;
                case 4:
                    return new EnvelopeBodyBuilder((byte) 0);
                case 5: {
                    ProtoMessage.Visitor visitor = (ProtoMessage.Visitor) arg0;
                    EnvelopeBody messageLite = (EnvelopeBody) arg1;
                    // Each field is merged independently by the visitor, so an unset field in one
                    // message does not clear the other field.
                    this.headers = visitor.visitMessage(this.headers, messageLite.headers);
                    this.entries = visitor.visitMessage(this.entries, messageLite.entries);
                    ProtoMessage.FieldSetHolder fieldSetHolder = ProtoMessage.FieldSetHolder.INSTANCE;
                    return this;
                }
                case 6: {
                    boolean done = false;
                    CodedInputStream input = (CodedInputStream) arg0;
                    Codec codec = (Codec) arg1;
                    while (!done) {
                        try {
                            try {
                                int tag = input.readTag();
                                if (tag != 0) {
                                    // Tag 10 is field 1 (headers) with wire type 2; an earlier
                                    // headers value is captured as a builder so repeated
                                    // occurrences merge.
                                    if (tag == 10) {
                                        AttributeList.AttributeListBuilder headersBuilder = this.headers != null ? (AttributeList.AttributeListBuilder) this.headers.toBuilder() : null;
                                        AttributeList parsedHeaders = this.headers = input.readMessage(AttributeList.parser(), codec);
                                        if (headersBuilder != null) {
                                            headersBuilder.mergeFrom(parsedHeaders);
                                            this.headers = (AttributeList) headersBuilder.buildPartial();
                                        }
                                        continue;
                                    }
                                    // Tag 18 is field 2 (entries) with wire type 2: (2 << 3) | 2 =
                                    // 18.
                                    if (tag == 18) {
                                        EntryList.EntryListBuilder entriesBuilder = this.entries != null ? (EntryList.EntryListBuilder) this.entries.toBuilder() : null;
                                        // The list parser is obtained through
                                        // EntryList.getParser(), whereas AttributeList exposes its
                                        // parser as parser().
                                        EntryList parsedEntries = this.entries = input.readMessage(EntryList.getParser(), codec);
                                        if (entriesBuilder != null) {
                                            entriesBuilder.mergeFrom(parsedEntries);
                                            this.entries = (EntryList) entriesBuilder.buildPartial();
                                        }
                                        continue;
                                    }
                                    // Unknown fields are skipped, and a false result from
                                    // skipField ends the loop.
                                    if (input.skipField(tag)) {
                                        continue;
                                    }
                                }
                                done = true;
                            } catch (SdkIoException2 e) {
                                e.errorInfo = this;
                                throw new RuntimeException(e);
                            } catch (IOException ioException) {
                                SdkIoException2 sdkIoException2 = new SdkIoException2(ioException.getMessage());
                                sdkIoException2.errorInfo = this;
                                throw new RuntimeException(sdkIoException2);
                            }
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    break;
                }
                case 7:
                    break;
                case 8:
                    if (PARSER == null) {
                        synchronized (EnvelopeBody.class) {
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

        @Override
        public final int getSerializedSize() {
            int start = slotD;
            int i = start + 3;
            int i2 = i % 128;
            slotC = i2;
            int i3 = i % 2;
            int i4 = this.memoizedSize;
            int i5 = 0;
            if ((i4 != -1 ? 1 : 0) != 1) {
                // Headers contribute only when set; for example, with headers unset and entries
                // set, the total is just computeMessageSize(2, getEntries()).
                if (this.headers != null) {
                    i2 += 41;
                    slotD = i2 % 128;
                    if ((i2 % 2 != 0 ? 0 : 1) != 0) {
                        i5 = 0 + CodedOutputStream.computeMessageSize(1, getHeaders());
                    } else {
                        i5 = 0 - CodedOutputStream.computeMessageSize(0, getHeaders());
                    }
                }
                if (this.entries != null) {
                    // Entries add their field-2 size whatever the state of headers, so both fields
                    // present gives the sum of both nested sizes.
                    i5 += CodedOutputStream.computeMessageSize(2, getEntries());
                }
                // With both fields unset the cached size is 0.
                this.memoizedSize = i5;
                int i6 = slotC + 119;
                slotD = i6 % 128;
                if (i6 % 2 == 0) {
                    return i5;
                }
                try {
                    throw null;
                } catch (Throwable th) {
                    throw th;
                }
            }
            start += 95;
            slotC = start % 128;
            int i7 = start % 2;
            return i4;
        }

        /**
         * Returns the parser of the shared default; Envelope's parse loop passes it to readMessage
         * for field 1.
         */
        public static MessageParser<EnvelopeBody> parser() {
            int i = slotD + 3;
            slotC = i % 128;
            int i2 = i % 2;
            MessageParser<EnvelopeBody> parser = DEFAULT_INSTANCE.getParserForType();
            int i3 = slotC + 59;
            slotD = i3 % 128;
            if ((i3 % 2 != 0 ? 0 : 1) != 0) {
                return parser;
            }
            try {
                int i4 = 80 / 0;
                return parser;
            } catch (Throwable th) {
                throw th;
            }
        }

        /**
         * Returns entries when set, otherwise the shared EntryList default.
         */
        public final EntryList getEntries() {
            int i = slotD + 115;
            int i2 = i % 128;
            slotC = i2;
            if ((i % 2 == 0 ? 5 : 36) == 36) {
                EntryList entryList = this.entries;
                if ((entryList == null ? 1 : 0) != 1) {
                    i2 += 123;
                    slotD = i2 % 128;
                    int i3 = i2 % 2;
                    return entryList;
                }
                return EntryList.getDefaultInstance();
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }

        /**
         * Returns the shared default; Envelope.getBody relies on it when no body is set.
         */
        public static EnvelopeBody getDefaultInstance2() {
            int i = slotC;
            int i2 = i + 125;
            slotD = i2 % 128;
            if ((i2 % 2 != 0 ? 28 : 48) != 28) {
                EnvelopeBody envelopeBody = DEFAULT_INSTANCE;
                i += 59;
                slotD = i % 128;
                int i3 = i % 2;
                return envelopeBody;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }

        /**
         * Protocol buffer support class to build EnvelopeBody protos.
         */
        public static final class EnvelopeBodyBuilder extends ProtoMessage.MessageBuilder<EnvelopeBody, EnvelopeBodyBuilder> implements MessageView {
            /**
             * Builders start from the shared frozen default obtained through access$3300.
             */
            private EnvelopeBodyBuilder() {
                super(EnvelopeBody.access$3300());
            }

            /**
             * Ignores its byte argument; it exists so dynamicMethod case 4 can construct a
             * builder.
             */
            EnvelopeBodyBuilder(byte b) {
                this();
            }
        }

        /**
         * Container for a list of KeyValueMessages.
         */
        public static final class AttributeList extends ProtoMessage<AttributeList, AttributeList.AttributeListBuilder> implements MessageView {
            /**
             * Created on first request in case 8 under double-checked locking.
             */
            private static volatile MessageParser<AttributeList> PARSER;
            /**
             * Shadows EnvelopeBody's counter of the same name; this class reads and writes only
             * its own copies.
             */
            private static int slotC = 1;
            private static final AttributeList DEFAULT_INSTANCE = new AttributeList();
            private static int slotD;

            /**
             * Starts as the shared empty list, and the parse loop swaps it for a mutable copy
             * before the first add.
             */
            private ProtoList<KeyValueMessage> items = ListWrapper.empty();

            static {
                // Freezes the default during class initialisation; with slotC at 1, slotD becomes
                // (1 + 119) % 128 = 120.
                DEFAULT_INSTANCE.makeImmutable();
                int i = slotC + 119;
                slotD = i % 128;
                if ((i % 2 != 0 ? 16 : 63) == 16) {
                    try {
                        throw null;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            }

            private AttributeList() {
            }

            /**
             * Supplies the starting message for AttributeListBuilder.
             */
            static AttributeList access$3300() {
                int i = slotD;
                int i2 = i + 49;
                slotC = i2 % 128;
                int i3 = i2 % 2;
                AttributeList attributeList = DEFAULT_INSTANCE;
                int i4 = i + 21;
                slotC = i4 % 128;
                if ((i4 % 2 == 0 ? 38 : 51) != 51) {
                    try {
                        int i5 = 13 / 0;
                        return attributeList;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                return attributeList;
            }

            @Override
            public final void writeTo(CodedOutputStream codedOutputStream) {
                int i = slotC + 57;
                int i2 = slotD = i % 128;
                int i3 = i % 2;
                int i4 = 0;
                int i5 = i2 + 111;
                slotC = i5 % 128;
                int i6 = i5 % 2;
                for (; (i4 < this.items.size() ? 56 : 5) != 5; i4++) {
                    codedOutputStream.writeMessage(1, this.items.get(i4));
                }
            }

            @Override
            public final Object dynamicMethod(ProtoMessage.MethodToInvoke methodToInvoke,
                Object arg0, Object arg1) {
                switch (ProtoSwitchMap.methodToInvokeMap[methodToInvoke.ordinal()]) {
                    case 1:
                        return new AttributeList();
                    case 2:
                        return DEFAULT_INSTANCE;
                    case 3:
                        // Freezes the list so the finished message's items can no longer be
                        // changed through getItemsList.
                        this.items.makeImmutable();
                        return null;
                    case 4:
                        return new AttributeListBuilder((byte) 0);
                    case 5: {
                        ProtoMessage.Visitor visitor = (ProtoMessage.Visitor) arg0;
                        AttributeList messageLite = (AttributeList) arg1;
                        // The visitor combines both item lists, and the list it returns becomes
                        // this message's items.
                        this.items = visitor.visitList(this.items, messageLite.items);
                        ProtoMessage.FieldSetHolder fieldSetHolder = ProtoMessage.FieldSetHolder.INSTANCE;
                        return this;
                    }
                    case 6: {
                        boolean done = false;
                        CodedInputStream input = (CodedInputStream) arg0;
                        Codec codec = (Codec) arg1;
                        while (!done) {
                            try {
                                try {
                                    int tag = input.readTag();
                                    if (tag != 0) {
                                        if (tag == 10) {
                                            // Copy on first write: an immutable list, such as the
                                            // shared empty one, is replaced by a mutable copy with
                                            // capacity 10 when empty and twice its size otherwise,
                                            // so 3 items get capacity 6.
                                            if (!this.items.isMutable()) {
                                                ProtoList<KeyValueMessage> current = this.items;
                                                int size = current.size();
                                                this.items = current.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                            }
                                            // Each tag-10 occurrence appends one parsed
                                            // KeyValueMessage, so repeated occurrences build up
                                            // the list rather than merge into one element.
                                            this.items.add(input.readMessage(KeyValueMessage.parser(), codec));
                                            continue;
                                        }
                                        // Tags other than 10 are skipped, and a false result from
                                        // skipField ends parsing.
                                        if (input.skipField(tag)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (SdkIoException2 e) {
                                    e.errorInfo = this;
                                    throw new RuntimeException(e);
                                } catch (IOException ioException) {
                                    SdkIoException2 sdkIoException2 = new SdkIoException2(ioException.getMessage());
                                    sdkIoException2.errorInfo = this;
                                    throw new RuntimeException(sdkIoException2);
                                }
                            } catch (Throwable th) {
                                throw th;
                            }
                        }
                        break;
                    }
                    case 7:
                        break;
                    case 8:
                        if (PARSER == null) {
                            synchronized (AttributeList.class) {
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

            @Override
            public final int getSerializedSize() {
                int i = this.memoizedSize;
                int i2 = 0;
                if ((i != -1 ? 0 : 1) != 0) {
                    int i3 = 0;
                    while (i2 < this.items.size()) {
                        int i4 = slotD + 29;
                        slotC = i4 % 128;
                        if ((i4 % 2 == 0 ? 44 : 91) != 44) {
                            i3 += CodedOutputStream.computeMessageSize(1, this.items.get(i2));
                            i2++;
                            continue;
                        }
                        i3 %= CodedOutputStream.computeMessageSize(1, this.items.get(i2));
                        i2 += 26;
                    }
                    this.memoizedSize = i3;
                    int i5 = slotD + 33;
                    slotC = i5 % 128;
                    int i6 = i5 % 2;
                    return i3;
                }
                int i7 = slotC + 79;
                slotD = i7 % 128;
                int i8 = i7 % 2;
                return i;
            }

            /**
             * Hands back the internal list itself, not a copy, so a caller sees later changes and
             * finds it read-only once case 3 has frozen it.
             */
            public final List<KeyValueMessage> getItemsList() {
                int i = slotD;
                int i2 = i + 115;
                slotC = i2 % 128;
                int i3 = i2 % 2;
                ProtoList<KeyValueMessage> protoList = this.items;
                int i4 = i + 65;
                slotC = i4 % 128;
                int i5 = i4 % 2;
                return protoList;
            }

            /**
             * Returns the shared default's parser; EnvelopeBody's parse loop uses it for field 1.
             */
            public static MessageParser<AttributeList> parser() {
                int i = slotD + 23;
                slotC = i % 128;
                int i2 = i % 2;
                MessageParser<AttributeList> parser = DEFAULT_INSTANCE.getParserForType();
                int i3 = slotC + 115;
                slotD = i3 % 128;
                if ((i3 % 2 != 0 ? 48 : 62) != 48) {
                    return parser;
                }
                try {
                    int i4 = 41 / 0;
                    return parser;
                } catch (Throwable th) {
                    throw th;
                }
            }

            /**
             * Returns the shared frozen default; getHeaders falls back to it when headers is
             * unset.
             */
            public static AttributeList getDefaultInstance() {
                int i = slotD + 9;
                slotC = i % 128;
                if ((i % 2 == 0 ? 1 : 0) == 0) {
                    return DEFAULT_INSTANCE;
                }
                try {
                    throw null;
                } catch (Throwable th) {
                    throw th;
                }
            }

            /**
             * Protocol buffer support class to build AttributeList protos.
             */
            public static final class AttributeListBuilder extends ProtoMessage.MessageBuilder<AttributeList, AttributeListBuilder> implements MessageView {
                /**
                 * Builders start from the shared frozen default obtained through access$3300.
                 */
                private AttributeListBuilder() {
                    super(AttributeList.access$3300());
                }

                AttributeListBuilder(byte b) {
                    this();
                }
            }
        }

        /**
         * Container for a list of KeyValueMessages.
         */
        public static final class EntryList extends ProtoMessage<EntryList, EntryList.EntryListBuilder> implements MessageView {
            /**
             * Created on first request in case 8 under double-checked locking.
             */
            private static volatile MessageParser<EntryList> PARSER;
            /**
             * Defaults to 0, while slotD is set to 1 in the static block before the default is
             * created.
             */
            private static int slotC;
            /**
             * Assigned inside the static block instead of at its declaration, so it is frozen
             * immediately after creation and before any accessor can return it.
             */
            private static final EntryList DEFAULT_INSTANCE;
            private static int slotD;

            /**
             * Starts as the shared empty list and is replaced by a mutable copy before parsing
             * appends to it.
             */
            private ProtoList<KeyValueMessage> items = ListWrapper.empty();

            static {
                slotD = 1;
                DEFAULT_INSTANCE = new EntryList();
                DEFAULT_INSTANCE.makeImmutable();
                // With slotC at 0, this gives slotD (0 + 49) % 128 = 49.
                int i = slotC + 49;
                slotD = i % 128;
                int i2 = i % 2;
            }

            private EntryList() {
            }

            /**
             * Returns the shared default's parser; EnvelopeBody's parse loop uses it for field 2.
             */
            public static MessageParser<EntryList> getParser() {
                int i = slotC + 71;
                slotD = i % 128;
                int i2 = i % 2;
                MessageParser<EntryList> parser = DEFAULT_INSTANCE.getParserForType();
                int i3 = slotD + 35;
                slotC = i3 % 128;
                if ((i3 % 2 != 0 ? 90 : 94) == 94) {
                    return parser;
                }
                try {
                    throw null;
                } catch (Throwable th) {
                    throw th;
                }
            }

            /**
             * Returns the shared frozen default; getEntries falls back to it when entries is
             * unset.
             */
            public static EntryList getDefaultInstance() {
                int i = slotC + 123;
                slotD = i % 128;
                if ((i % 2 == 0 ? 26 : 90) != 26) {
                    return DEFAULT_INSTANCE;
                }
                try {
                    throw null;
                } catch (Throwable th) {
                    throw th;
                }
            }

            /**
             * Supplies the starting message for EntryListBuilder.
             */
            static EntryList access$3300() {
                int i = slotD + 71;
                int i2 = i % 128;
                slotC = i2;
                EntryList entryList;
                if ((i % 2 != 0 ? 1 : 0) != 1) {
                    entryList = DEFAULT_INSTANCE;
                } else {
                    entryList = DEFAULT_INSTANCE;
                    try {
                        int i3 = 13 / 0;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                i2 += 31;
                slotD = i2 % 128;
                int i4 = i2 % 2;
                return entryList;
            }

            /**
             * Returns the internal list directly, with the same aliasing and read-only behaviour
             * as AttributeList.getItemsList.
             */
            public final List<KeyValueMessage> getItemsList() {
                int i = slotC;
                int i2 = i + 47;
                slotD = i2 % 128;
                int i3 = i2 % 2;
                ProtoList<KeyValueMessage> protoList = this.items;
                int i4 = i + 49;
                slotD = i4 % 128;
                int i5 = i4 % 2;
                return protoList;
            }

            @Override
            public final void writeTo(CodedOutputStream codedOutputStream) {
                int i = slotD + 113;
                slotC = i % 128;
                int i2 = i % 2;
                int i3 = 0;
                while ((i3 < this.items.size() ? 0 : 1) != 1) {
                    int i4 = slotC + 51;
                    slotD = i4 % 128;
                    if ((i4 % 2 == 0 ? 10 : 14) != 14) {
                        codedOutputStream.writeMessage(0, this.items.get(i3));
                        i3 += 44;
                        continue;
                    }
                    // Writes the item at the current index as field 1, then moves on to the next
                    // index.
                    codedOutputStream.writeMessage(1, this.items.get(i3));
                    i3++;
                }
            }

            @Override
            public final Object dynamicMethod(ProtoMessage.MethodToInvoke methodToInvoke, Object arg0,
                Object arg1) {
                // Mirrors AttributeList.dynamicMethod case for case, with EntryList types in place
                // of AttributeList.
                switch (ProtoSwitchMap.methodToInvokeMap[methodToInvoke.ordinal()]) {
                    case 1:
                        return new EntryList();
                    case 2:
                        return DEFAULT_INSTANCE;
                    case 3:
                        this.items.makeImmutable();
                        return null;
                    case 4:
                        return new EntryListBuilder((byte) 0);
                    case 5: {
                        ProtoMessage.Visitor visitor = (ProtoMessage.Visitor) arg0;
                        EntryList messageLite = (EntryList) arg1;
                        this.items = visitor.visitList(this.items, messageLite.items);
                        ProtoMessage.FieldSetHolder fieldSetHolder = ProtoMessage.FieldSetHolder.INSTANCE;
                        return this;
                    }
                    case 6: {
                        boolean done = false;
                        CodedInputStream input = (CodedInputStream) arg0;
                        Codec codec = (Codec) arg1;
                        while (!done) {
                            try {
                                try {
                                    int tag = input.readTag();
                                    if (tag != 0) {
                                        if (tag == 10) {
                                            // Same copy-on-first-write growth as AttributeList:
                                            // capacity 10 for an empty list, otherwise double its
                                            // size.
                                            if (!this.items.isMutable()) {
                                                ProtoList<KeyValueMessage> current = this.items;
                                                int size = current.size();
                                                this.items = current.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                            }
                                            // Each tag-10 occurrence appends one KeyValueMessage
                                            // parsed with KeyValueMessage.parser().
                                            this.items.add(input.readMessage(KeyValueMessage.parser(), codec));
                                            continue;
                                        }
                                        if (input.skipField(tag)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (SdkIoException2 e) {
                                    // Failures carry this partly parsed list as errorInfo and
                                    // leave wrapped in a RuntimeException.
                                    e.errorInfo = this;
                                    throw new RuntimeException(e);
                                } catch (IOException ioException) {
                                    SdkIoException2 sdkIoException2 = new SdkIoException2(ioException.getMessage());
                                    sdkIoException2.errorInfo = this;
                                    throw new RuntimeException(sdkIoException2);
                                }
                            } catch (Throwable th) {
                                throw th;
                            }
                        }
                        break;
                    }
                    case 7:
                        break;
                    case 8:
                        if (PARSER == null) {
                            synchronized (EntryList.class) {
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

            @Override
            public final int getSerializedSize() {
                int i = this.memoizedSize;
                if ((i != -1 ? 98 : 13) != 98) {
                    int i2 = slotD + 49;
                    slotC = i2 % 128;
                    int i3 = i2 % 2;
                    int i4 = 0;
                    int i5 = 0;
                    while ((i4 < this.items.size() ? 0 : 1) != 1) {
                        int i6 = slotD + 85;
                        slotC = i6 % 128;
                        if ((i6 % 2 != 0 ? 8 : 29) != 29) {
                            i5 *= CodedOutputStream.computeMessageSize(1, this.items.get(i4));
                            i4 += 61;
                            continue;
                        }
                        // Adds the full encoded size of one field-1 item, counting tag, length
                        // prefix and body.
                        i5 += CodedOutputStream.computeMessageSize(1, this.items.get(i4));
                        i4++;
                    }
                    this.memoizedSize = i5;
                    return i5;
                }
                return i;
            }

            /**
             * Protocol buffer support class to build EntryList protos.
             */
            public static final class EntryListBuilder extends ProtoMessage.MessageBuilder<EntryList, EntryListBuilder> implements MessageView {
                /**
                 * Builders start from the shared frozen default obtained through access$3300.
                 */
                private EntryListBuilder() {
                    super(EntryList.access$3300());
                }

                EntryListBuilder(byte b) {
                    this();
                }
            }
        }
    }
}
