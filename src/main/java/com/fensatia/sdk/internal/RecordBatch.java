/*
 * Models a batch record and its nested header, entry and key/value pair messages, encoded in the
 * protocol buffers wire format. Writing goes through writeTo, which emits only fields that differ
 * from their defaults; getSerializedSize sums and memoizes the byte count of those same fields.
 * Parsing, merging, builder creation and parser lookup all go through dynamicMethod, whose switch
 * picks the operation from a table indexed by the requested method's ordinal. Each message type
 * keeps a frozen default instance, built in its static block, which its builders start from and
 * its lazily created parser wraps. Per-class static counters, shared by every instance and thread,
 * are advanced on most calls and steer branches by their parity.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.internal.ByteUtil.ProtoList;
import java.io.IOException;
import java.util.List;

/**
 * Top-level message holding key bytes, two int64 times, a label, two repeated RecordEntry lists
 * and an optional BatchHeader, carried on the wire as fields 1 through 7.
 */
public final class RecordBatch extends ProtoMessage<RecordBatch, RecordBatch.RecordBatchBuilder>
        implements MessageView {
    // Counters behind the parity checks spread through the accessors.
    private static int tickA;
    /**
     * Both counters stay within 0 to 127 because every update stores a sum modulo 128. With tickB
     * at its initial 1, a call to getLabel computes 52, stores 52 in tickA, takes the even branch
     * that returns the label and leaves tickB at 33.
     */
    private static int tickB = 1;
    /**
     * Shared all-default prototype, created and frozen in the static block; it is returned for the
     * default-instance request, seeds builders and is passed to parseFrom and to the parser
     * wrapper.
     */
    private static final RecordBatch defaultInstance;
    /**
     * Created on first request by dynamicMethod under a lock; volatile so the unlocked null test
     * in the double-checked pattern sees a fully built parser published by another thread.
     */
    private static volatile MessageParser<RecordBatch> parser;
    /**
     * Changed only in the merge branch of dynamicMethod, which ORs in the other message's bits
     * when the visitor is FieldSetHolder.INSTANCE.
     */
    private int bitField;
    /**
     * Field 2 as an int64; 0 counts as unset, so a zero time is neither written nor counted in the
     * size.
     */
    private long startTime;
    /**
     * Field 3 as an int64, with the same rule that 0 is treated as absent.
     */
    private long endTime;
    /**
     * Field 1 as raw bytes; KeyPath.EMPTY means unset.
     */
    private KeyPath key;
    /**
     * Field 4 as a string; the empty string means unset.
     */
    private String label;
    /**
     * Field 5, repeated; it starts as the shared empty list and is replaced by a mutable copy when
     * parsing adds the first element.
     */
    private ProtoList<RecordBatch.RecordEntry> entries;
    /**
     * Field 6, repeated, handled exactly like entries but written and parsed under its own field
     * number.
     */
    private ProtoList<RecordBatch.RecordEntry> extraEntries;
    /**
     * Field 7; null means absent, and getHeader substitutes the empty header for it.
     */
    private RecordBatch.BatchHeader header;

    /**
     * Every field starts at its default, so a fresh instance writes no bytes and has a serialized
     * size of 0.
     */
    private RecordBatch() {
        key = KeyPath.EMPTY;
        label = "";
        entries = ListWrapper.empty();
        extraEntries = ListWrapper.empty();
    }

    /**
     * Supplies the prototype a RecordBatchBuilder is constructed from, advancing the shared
     * counters as it goes.
     */
    private static RecordBatch defaultInstanceForBuilder() {
        int base = tickA;
        int t0 = base + 87;
        tickB = t0 % 128;
        if (t0 % 2 != 0) {
            RecordBatch instance = defaultInstance;
            base += 31;
            tickB = base % 128;
            return instance;
        }
        throw null;
    }

    /**
     * Used by writeTo and getSerializedSize to fetch the text for field 4.
     */
    private String getLabel() {
        int t0 = tickB + 51;
        int next = t0 % 128;
        tickA = next;
        if (t0 % 2 == 0) {
            String value = label;
            next += 109;
            tickB = next % 128;
            return value;
        }
        throw null;
    }

    /**
     * Builds a RecordBatch from data by handing the shared default instance to
     * ProtoMessage.parseFrom as the prototype to parse against.
     */
    public static RecordBatch parseFrom(KeyPath data) {
        int t0 = tickB + 41;
        tickA = t0 % 128;
        if (t0 % 2 == 0) {
            return ProtoMessage.parseFrom(defaultInstance, data);
        }
        RecordBatch result = ProtoMessage.parseFrom(defaultInstance, data);
        int zero = 10 / 0;
        return result;
    }

    /**
     * Returns 0 when field 3 was never set or parsed.
     */
    public final long getEndTime() {
        int t0 = tickA + 89;
        tickB = t0 % 128;
        return endTime;
    }

    /**
     * Returns 0 when field 2 was never set or parsed.
     */
    public final long getStartTime() {
        int t1 = tickB + 63;
        tickA = t1 % 128;
        if (t1 % 2 == 0) {
            return startTime;
        }
        throw null;
    }

    /**
     * Returns the backing list itself, not a copy; once dynamicMethod case 3 has run, that list is
     * immutable.
     */
    public final List<RecordBatch.RecordEntry> getExtraEntriesList() {
        int t0 = tickB + 73;
        int next = t0 % 128;
        tickA = next;
        List<RecordBatch.RecordEntry> list = extraEntries;
        int t1 = next + 5;
        tickB = t1 % 128;
        return list;
    }

    /**
     * When field 7 is unset this returns the shared empty BatchHeader instead of null, so callers
     * cannot tell an absent header from an empty one through this call alone.
     */
    public final RecordBatch.BatchHeader getHeader() {
        int t1 = tickB + 113;
        int next = t1 % 128;
        tickA = next;
        if (t1 % 2 == 0) {
            RecordBatch.BatchHeader value = header;
            if (value != null) {
                next += 33;
                tickB = next % 128;
                if (next % 2 != 0) {
                    return value;
                }
                int zero = 34 / 0;
                return value;
            }
            return RecordBatch.BatchHeader.getDefaultInstance();
        }
        throw null;
    }

    /**
     * Returns the live backing list for field 5, shared with this message.
     */
    public final List<RecordBatch.RecordEntry> getEntriesList() {
        int t0 = tickA + 1;
        int next = t0 % 128;
        tickB = next;
        List<RecordBatch.RecordEntry> list = entries;
        int t1 = next + 37;
        tickA = t1 % 128;
        if (t1 % 2 != 0) {
            int zero = 71 / 0;
            return list;
        }
        return list;
    }

    /**
     * Returns KeyPath.EMPTY when field 1 was never set or parsed.
     */
    public final KeyPath getKey() {
        int t0 = tickA + 109;
        int next = t0 % 128;
        tickB = next;
        KeyPath value = key;
        int t1 = next + 63;
        tickA = t1 % 128;
        if (t1 % 2 == 0) {
            return value;
        }
        int zero = 34 / 0;
        return value;
    }

    @Override
    public final void writeTo(CodedOutputStream stream) {
        // Each scalar field is written only when it differs from its default (empty key or label,
        // zero time), so an all-default batch produces no bytes.
        int t0 = tickA + 47;
        tickB = t0 % 128;
        if (!key.isEmpty()) {
            int t1 = tickB + 113;
            tickA = t1 % 128;
            stream.writeBytes(1, key);
        }

        if (startTime != 0L) {
            int t2 = tickB + 87;
            tickA = t2 % 128;
            if (t2 % 2 != 0) {
                stream.writeInt64(3, startTime);
            } else {
                stream.writeInt64(2, startTime);
            }
        }

        if (endTime != 0L) {
            stream.writeInt64(3, endTime);
        }

        if (!label.isEmpty()) {
            stream.writeString(4, getLabel());
        }

        // Each list element becomes its own length-delimited record under tag 5, in list order; an
        // empty list writes nothing.
        for (int i = 0; i < entries.size(); i++) {
            stream.writeMessage(5, entries.get(i));
        }

        // Field 6 elements follow the same one-record-per-element rule under their own tag.
        for (int i = 0; i < extraEntries.size(); i++) {
            stream.writeMessage(6, extraEntries.get(i));
        }

        // Presence is judged by null, not by content, so a header that is set but empty still
        // writes a zero-length field 7 record.
        if (header != null) {
            stream.writeMessage(7, getHeader());
        }
    }

    @Override
    public final Object dynamicMethod(final RecordBatch.MethodToInvoke method, Object arg0, final Object arg1) {
        // The case numbers come from ProtoSwitchMap's table indexed by the enum ordinal, so they
        // follow that table rather than the enum's declaration order.
        switch (ProtoSwitchMap.methodToInvokeMap[method.ordinal()]) {
            case 1:
                // Case 1 returns a fresh, mutable, all-default message.
                return new RecordBatch();
            case 2:
                return RecordBatch.defaultInstance;
            case 3:
                // Case 3 makes both repeated lists immutable; afterwards parsing must take a
                // mutable copy first, as the isMutable checks in case 6 do.
                entries.makeImmutable();
                extraEntries.makeImmutable();
                return null;
            case 4:
                // Case 4 returns a new builder; the byte argument only selects the package-private
                // constructor.
                return new RecordBatchBuilder((byte) 0);
            case 5: {
                // Case 5 merges other into this through the visitor, field by field. Each scalar
                // call passes whether the field is set on each side, where set means non-empty or
                // non-zero; for key it means not the same object as KeyPath.EMPTY.
                Visitor visitor = (Visitor) arg0;
                RecordBatch other = (RecordBatch) arg1;
                key = visitor.visitBytes(key != KeyPath.EMPTY, key, other.key != KeyPath.EMPTY, other.key);
                startTime = visitor.visitLong(startTime != 0L, startTime, other.startTime != 0L, other.startTime);
                endTime = visitor.visitLong(endTime != 0L, endTime, other.endTime != 0L, other.endTime);
                label = visitor.visitString(!label.isEmpty(), label, !other.label.isEmpty(), other.label);
                entries = visitor.visitList(entries, other.entries);
                extraEntries = visitor.visitList(extraEntries, other.extraEntries);
                header = visitor.visitMessage(header, other.header);
                // Only the FieldSetHolder.INSTANCE visitor also unions the presence bits.
                if (visitor == FieldSetHolder.INSTANCE) {
                    bitField |= other.bitField;
                }
                return this;
            }
            case 6: {
                // Case 6 reads tag/value pairs until readTag returns 0 at end of input or
                // skipField declines a tag. A tag is the field number shifted left three bits,
                // ORed with the wire type: 42 = (5 << 3) | 2 is a length-delimited field 5, and 16
                // = (2 << 3) | 0 is a varint field 2.
                CodedInputStream input = (CodedInputStream) arg0;
                Codec extensionRegistry = (Codec) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // A repeated scalar tag simply overwrites the earlier value, so
                                // the last occurrence in the input wins.
                                key = input.readBytes();
                                break;
                            case 16:
                                startTime = input.readInt64();
                                break;
                            case 24:
                                endTime = input.readInt64();
                                break;
                            case 34:
                                label = input.readString();
                                break;
                            case 42:
                                // The list may be the shared empty list or one frozen by case 3,
                                // so it is first swapped for a mutable copy with capacity 10 when
                                // empty, otherwise double its size; 4 existing entries give room
                                // for 8.
                                if (!entries.isMutable()) {
                                    int size = entries.size();
                                    entries = entries.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                }
                                entries.add(input.readMessage(RecordBatch.RecordEntry.parser(), extensionRegistry));
                                break;
                            case 50:
                                if (!extraEntries.isMutable()) {
                                    int size = extraEntries.size();
                                    extraEntries = extraEntries.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                }
                                extraEntries.add(input.readMessage(RecordBatch.RecordEntry.parser(), extensionRegistry));
                                break;
                            case 58:
                                // A later field 7 record does not replace an earlier header. The
                                // earlier one is turned into a builder, the newly read header is
                                // merged onto it and the result is built, so fields set only in
                                // the earlier record survive.
                                if (header != null) {
                                    RecordBatch.BatchHeader.BatchHeaderBuilder old =
                                            (RecordBatch.BatchHeader.BatchHeaderBuilder) header.toBuilder();
                                    header = input.readMessage(RecordBatch.BatchHeader.parser(), extensionRegistry);
                                    if (old != null) {
                                        old.mergeFrom(header);
                                        header = (RecordBatch.BatchHeader) old.buildPartial();
                                    }
                                } else {
                                    header = input.readMessage(RecordBatch.BatchHeader.parser(), extensionRegistry);
                                }
                                break;
                            // Unknown tags are skipped and reading goes on; when skipField returns
                            // false the loop ends, keeping whatever fields were read so far.
                            default:
                                if (input.skipField(tag)) {
                                    continue;
                                }
                                done = true;
                                break;
                        }
                    } catch (SdkIoException2 e) {
                        e.errorInfo = this;
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        SdkIoException2 wrapper = new SdkIoException2(e.getMessage());
                        wrapper.errorInfo = this;
                        throw new RuntimeException(wrapper);
                    }
                }
                // After a full parse, control leaves the switch and reaches the final return, as
                // case 7 does.
                break;
            }
            case 7:
                break;
            case 8:
                // Double-checked locking: the outer test skips the lock once the parser exists,
                // and the inner test stops two threads that both saw null from each building one.
                if (RecordBatch.parser == null) {
                    synchronized (RecordBatch.class) {
                        if (RecordBatch.parser == null) {
                            RecordBatch.parser = new ParserWrapper<>(defaultInstance);
                        }
                    }
                }
                return RecordBatch.parser;
            default:
                throw new UnsupportedOperationException();
        }
        // Cases 6 and 7 end here and return the shared default instance.
        return RecordBatch.defaultInstance;
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks a size not yet computed; any other value is reused as is, which holds only
        // while the message is not changed after its size was first taken.
        int cached = memoizedSerializedSize;
        if (cached != -1) {
            int t0 = tickB + 53;
            tickA = t0 % 128;
            if (t0 % 2 == 0) {
                return cached;
            }
            throw null;
        }

        int serialized;
        // The sum covers the same fields, under the same default tests, that writeTo emits; each
        // compute call counts the tag, any length prefix and the payload.
        if (!key.isEmpty()) {
            serialized = CodedOutputStream.computeBytesSize(1, key) + 0;
            int t2 = tickB + 81;
            tickA = t2 % 128;
        } else {
            serialized = 0;
        }

        // A batch whose only set field is startTime = 1 totals 2 bytes: one tag byte for field 2
        // and one varint byte for the value.
        if (startTime != 0L) {
            serialized += CodedOutputStream.computeInt64Size(2, startTime);
        }
        if (endTime != 0L) {
            int t4 = tickA + 61;
            tickB = t4 % 128;
            serialized += CodedOutputStream.computeInt64Size(3, endTime);
        }
        if (!label.isEmpty()) {
            serialized += CodedOutputStream.computeStringSize(4, getLabel());
        }

        int t5 = tickA + 117;
        tickB = t5 % 128;
        // Each entry adds its own tag, length prefix and nested size; an empty list adds 0.
        for (int i = 0; i < entries.size(); i++) {
            serialized += CodedOutputStream.computeMessageSize(5, entries.get(i));
        }

        for (int i = 0; i < extraEntries.size(); i++) {
            int t6 = tickA + 17;
            tickB = t6 % 128;
            serialized += CodedOutputStream.computeMessageSize(6, extraEntries.get(i));
        }

        if (header != null) {
            int t7 = tickA + 1;
            tickB = t7 % 128;
            serialized += CodedOutputStream.computeMessageSize(t7 % 2 == 0 ? 72 : 7, getHeader());
        }
        // Stored so that later calls, such as those made while writing this message as a nested
        // field, skip the recount.
        memoizedSerializedSize = serialized;
        return serialized;
    }

    static {
        // The default instance is built and frozen before any builder or parser can take it as a
        // prototype.
        defaultInstance = new RecordBatch();
        defaultInstance.makeImmutable();

        int t1 = tickB + 73;
        tickA = t1 % 128;
        if (t1 % 2 != 0) {
            int zero = 9 / 0;
        }
    }

    /**
     * Builder whose starting message is the frozen default RecordBatch, obtained through
     * defaultInstanceForBuilder.
     */
    public static final class RecordBatchBuilder
            extends ProtoMessage.MessageBuilder<RecordBatch, RecordBatchBuilder>
            implements MessageView {
        private RecordBatchBuilder() {
            super(RecordBatch.defaultInstanceForBuilder());
        }

        /**
         * Package-private entry used by dynamicMethod case 4; the byte value is ignored and only
         * tells this constructor apart from the private one.
         */
        RecordBatchBuilder(byte unused) {
            this();
        }
    }

    /**
     * Nested message holding one string, parsed from field 1 and carried as RecordBatch field 7,
     * using the same default-instance, memoized-size and dispatch pattern as the outer class.
     */
    public static final class BatchHeader extends ProtoMessage<RecordBatch.BatchHeader, RecordBatch.BatchHeader.BatchHeaderBuilder>
            implements MessageView {
        /**
         * These counters are separate from the outer class's, so calls on headers do not shift
         * branching in RecordBatch.
         */
        private static int tickA;
        private static int tickB = 1;
        private static final RecordBatch.BatchHeader defaultInstance;
        private static volatile MessageParser<RecordBatch.BatchHeader> parser;
        /**
         * The empty string means unset, so a header with an empty value serializes to zero bytes.
         */
        private String value = "";

        private BatchHeader() {}

        /**
         * Gives RecordBatch.getHeader the empty header it returns when field 7 is unset.
         */
        public static RecordBatch.BatchHeader getDefaultInstance() {
            int t1 = tickB + 55;
            tickA = t1 % 128;
            if (t1 % 2 == 0) {
                return RecordBatch.BatchHeader.defaultInstance;
            }
            throw null;
        }

        /**
         * Supplies the frozen default header as the starting point for BatchHeaderBuilder.
         */
        private static RecordBatch.BatchHeader defaultInstanceForBuilder() {
            int base = tickB;
            int t0 = base + 19;
            tickA = t0 % 128;
            if (t0 % 2 == 0) {
                RecordBatch.BatchHeader instance = RecordBatch.BatchHeader.defaultInstance;
                base += 103;
                tickA = base % 128;
                return instance;
            }
            throw null;
        }

        /**
         * Returns the parser obtained through getParserForType on the default instance; the
         * RecordBatch parse loop calls this for every field 7 record.
         */
        public static MessageParser<RecordBatch.BatchHeader> parser() {
            int t0 = tickA + 37;
            tickB = t0 % 128;
            if (t0 % 2 != 0) {
                MessageParser<RecordBatch.BatchHeader> parser =
                        RecordBatch.BatchHeader.defaultInstance.getParserForType();
                int t2 = tickA + 109;
                tickB = t2 % 128;
                if (t2 % 2 != 0) {
                    return parser;
                }
                int zero = 17 / 0;
                return parser;
            } else {
                RecordBatch.BatchHeader.defaultInstance.getParserForType();
                throw null;
            }
        }

        /**
         * Returns the empty string when the header's value was never set or parsed.
         */
        public final String getValue() {
            int base = tickA;
            int t0 = base + 67;
            tickB = t0 % 128;
            String result = value;
            int t1 = base + 13;
            tickB = t1 % 128;
            if (t1 % 2 != 0) {
                return result;
            }
            throw null;
        }

        @Override
        public final void writeTo(CodedOutputStream stream) {
            // Nothing is written when value is empty, matching the zero size reported for that
            // case.
            int t0 = tickA + 103;
            tickB = t0 % 128;
            if (!value.isEmpty()) {
                int t1 = tickB + 41;
                tickA = t1 % 128;
                stream.writeString(t1 % 2 != 0 ? 0 : 1, getValue());
            }
        }

        @Override
        public final Object dynamicMethod(
                final RecordBatch.BatchHeader.MethodToInvoke method,
                Object p0,
                final Object p1) {
            // Same dispatch as RecordBatch; with no repeated fields, case 3 has nothing to freeze
            // and case 5 merges only value.
            switch (ProtoSwitchMap.methodToInvokeMap[method.ordinal()]) {
                case 1:
                    return new RecordBatch.BatchHeader();
                case 2:
                    return RecordBatch.BatchHeader.defaultInstance;
                case 3:
                    return null;
                case 4:
                    return new RecordBatch.BatchHeader.BatchHeaderBuilder((byte) 0);
                case 5: {
                    Visitor visitor = (Visitor) p0;
                    RecordBatch.BatchHeader other = (RecordBatch.BatchHeader) p1;
                    value = visitor.visitString(!value.isEmpty(), value, !other.value.isEmpty(), other.value);
                    if (visitor == FieldSetHolder.INSTANCE) {
                        // no-op
                    }
                    return this;
                }
                case 6: {
                    // Only tag 10, field 1 as a length-delimited string, is read; any other tag is
                    // skipped, and the loop stops exactly when skipField returns false or the
                    // input ends.
                    CodedInputStream input = (CodedInputStream) p0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    value = input.readString();
                                    break;
                                default:
                                    done = !input.skipField(tag);
                                    break;
                            }
                        } catch (SdkIoException2 e) {
                            e.errorInfo = this;
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            SdkIoException2 wrapper = new SdkIoException2(e.getMessage());
                            wrapper.errorInfo = this;
                            throw new RuntimeException(wrapper);
                        }
                    }
                    break;
                }
                // Unlike RecordBatch, case 7 returns the default directly instead of falling
                // through.
                case 7:
                    return RecordBatch.BatchHeader.defaultInstance;
                case 8:
                    // Lazily creates and caches the header parser under the class lock, with the
                    // same double check as the outer class.
                    if (RecordBatch.BatchHeader.parser == null) {
                        synchronized (RecordBatch.BatchHeader.class) {
                            if (RecordBatch.BatchHeader.parser == null) {
                                RecordBatch.BatchHeader.parser = new ParserWrapper<>(defaultInstance);
                            }
                        }
                    }
                    return RecordBatch.BatchHeader.parser;
                default:
                    throw new UnsupportedOperationException();
            }
            return RecordBatch.BatchHeader.defaultInstance;
        }

        @Override
        public final int getSerializedSize() {
            int t0 = tickB + 49;
            tickA = t0 % 128;
            if (t0 % 2 == 0) {
                int serialized = memoizedSerializedSize;
                if (serialized != -1) {
                    return serialized;
                }
                serialized = 0;
                // A header whose value is "ab" counts 1 tag byte, 1 length byte and 2 data bytes,
                // 4 in all, and that result is memoized.
                if (!value.isEmpty()) {
                    serialized = 0 + CodedOutputStream.computeStringSize(1, getValue());
                    int t5 = tickB + 67;
                    tickA = t5 % 128;
                }
                memoizedSerializedSize = serialized;
                return serialized;
            } else {
                throw null;
            }
        }

        static {
            // Creates and freezes the header prototype when the class loads.
            defaultInstance = new RecordBatch.BatchHeader();
            defaultInstance.makeImmutable();
            int t2 = tickB + 59;
            tickA = t2 % 128;
            if (t2 % 2 != 0) {
                throw null;
            }
        }

        /**
         * Builder starting from the frozen default header.
         */
        public static final class BatchHeaderBuilder
                extends ProtoMessage.MessageBuilder<RecordBatch.BatchHeader, RecordBatch.BatchHeader.BatchHeaderBuilder>
                implements MessageView {
            private BatchHeaderBuilder() {
                super(RecordBatch.BatchHeader.defaultInstanceForBuilder());
            }

            /**
             * Package-private entry for dynamicMethod case 4; the byte argument is ignored.
             */
            BatchHeaderBuilder(byte unused) {
                this();
            }
        }
    }

    /**
     * Message with a name in field 1 and a repeated list of EntryPair in field 2; RecordBatch uses
     * it for both of its repeated fields, 5 and 6.
     */
    public static final class RecordEntry extends ProtoMessage<RecordBatch.RecordEntry, RecordBatch.RecordEntry.RecordEntryBuilder>
            implements MessageView {
        /**
         * Counters private to RecordEntry, advanced independently of the outer classes.
         */
        private static int tickA;
        private static int tickB = 1;
        private static final RecordBatch.RecordEntry defaultInstance;
        /**
         * Parser cache filled on first request by dynamicMethod case 8.
         */
        private static volatile MessageParser<RecordBatch.RecordEntry> parserCache;
        /**
         * Changed only by the merge branch, which ORs in the other entry's bits for the
         * FieldSetHolder.INSTANCE visitor.
         */
        private int bitField;
        /**
         * Field 1; the empty string means unset.
         */
        private String name = "";
        /**
         * Field 2, repeated; the shared empty list until parsing adds the first pair.
         */
        private ProtoList<RecordBatch.RecordEntry.EntryPair> items = ListWrapper.empty();

        private RecordEntry() {}

        /**
         * Called by the RecordBatch parse loop for each tag 42 and tag 50 record to parse one
         * nested entry.
         */
        public static MessageParser<RecordBatch.RecordEntry> parser() {
            int t0 = tickA + 49;
            tickB = t0 % 128;
            MessageParser<RecordBatch.RecordEntry> parser = defaultInstance.getParserForType();
            int t1 = tickB + 5;
            tickA = t1 % 128;
            if (t1 % 2 == 0) {
                return parser;
            }
            throw null;
        }

        /**
         * Supplies the frozen default entry as the starting point for RecordEntryBuilder.
         */
        private static RecordBatch.RecordEntry defaultInstanceForBuilder() {
            int t0 = tickB + 105;
            int next = t0 % 128;
            tickA = next;
            RecordBatch.RecordEntry instance = defaultInstance;
            int t1 = next + 5;
            tickB = t1 % 128;
            if (t1 % 2 != 0) {
                return instance;
            }
            throw null;
        }

        /**
         * Returns the empty string when no name was set or parsed.
         */
        public final String getName() {
            int base = tickB;
            int t0 = base + 95;
            tickA = t0 % 128;
            String result;
            if (t0 % 2 == 0) {
                result = this.name;
            } else {
                result = this.name;
                int zero = 64 / 0;
            }
            base += 119;
            tickA = base % 128;
            return result;
        }

        /**
         * Returns the live backing list of pairs, not a copy.
         */
        public final List<RecordBatch.RecordEntry.EntryPair> getItemsList() {
            int t0 = tickB + 39;
            tickA = t0 % 128;
            if (t0 % 2 != 0) {
                List<RecordBatch.RecordEntry.EntryPair> list = items;
                int zero = 55 / 0;
                return list;
            }
            List<RecordBatch.RecordEntry.EntryPair> list = items;
            return list;
        }

        @Override
        public final void writeTo(CodedOutputStream stream) {
            // The name is written only when non-empty, so an entry with no name and no pairs
            // writes nothing.
            int t0 = tickA + 103;
            tickB = t0 % 128;
            if (t0 % 2 == 0) {
                boolean empty = name.isEmpty();
                int zero = 60 / 0;
                if (!empty) {
                    stream.writeString(1, getName());
                }
            } else if (!name.isEmpty()) {
                stream.writeString(1, getName());
            }
            // Each pair becomes its own embedded message record, one per list element in list
            // order.
            int i = 0;
            while (i < items.size()) {
                int t1 = tickA + 9;
                tickB = t1 % 128;
                if (t1 % 2 == 0) {
                    stream.writeMessage(5, items.get(i));
                    i += 117;
                    continue;
                }
                stream.writeMessage(2, items.get(i));
                i++;
            }
        }

        @Override
        public final Object dynamicMethod(
                final RecordBatch.RecordEntry.MethodToInvoke method,
                Object p0,
                final Object p1) {
            // Same dispatch layout as RecordBatch, with the single list items as the only thing to
            // freeze or grow.
            switch (ProtoSwitchMap.methodToInvokeMap[method.ordinal()]) {
                case 1:
                    return new RecordBatch.RecordEntry();
                case 2:
                    return RecordBatch.RecordEntry.defaultInstance;
                case 3:
                    // Case 3 freezes items so the frozen default instance cannot gain pairs.
                    items.makeImmutable();
                    return null;
                case 4:
                    return new RecordBatch.RecordEntry.RecordEntryBuilder((byte) 0);
                case 5: {
                    Visitor visitor = (Visitor) p0;
                    RecordBatch.RecordEntry other = (RecordBatch.RecordEntry) p1;
                    // Merges name by presence and items through visitList, then unions presence
                    // bits for FieldSetHolder.INSTANCE.
                    name = visitor.visitString(!name.isEmpty(), name, !other.name.isEmpty(), other.name);
                    items = visitor.visitList(items, other.items);
                    if (visitor == FieldSetHolder.INSTANCE) {
                        bitField |= other.bitField;
                    }
                    return this;
                }
                case 6: {
                    // Tag 10 is the name; tag 18 = (2 << 3) | 2 is one length-delimited EntryPair.
                    // Anything else is skipped until skipField declines or the input ends.
                    CodedInputStream input = (CodedInputStream) p0;
                    Codec extensionRegistry = (Codec) p1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    name = input.readString();
                                    break;
                                case 18:
                                    // Same growth rule as in RecordBatch: a mutable copy sized 10
                                    // when empty, otherwise double the current size.
                                    if (!items.isMutable()) {
                                        int size = items.size();
                                        items = items.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
                                    }
                                    items.add(input.readMessage(
                                            RecordBatch.RecordEntry.EntryPair.parser(), extensionRegistry));
                                    break;
                                default:
                                    if (input.skipField(tag)) {
                                        continue;
                                    }
                                    done = true;
                                    break;
                            }
                        } catch (SdkIoException2 e) {
                            e.errorInfo = this;
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            SdkIoException2 wrapper = new SdkIoException2(e.getMessage());
                            wrapper.errorInfo = this;
                            throw new RuntimeException(wrapper);
                        }
                    }
                    break;
                }
                // Case 7 returns the default entry directly.
                case 7:
                    return RecordBatch.RecordEntry.defaultInstance;
                case 8:
                    // Lazily creates the entry parser under the class lock, guarded by a second
                    // null test.
                    if (RecordBatch.RecordEntry.parserCache == null) {
                        synchronized (RecordBatch.RecordEntry.class) {
                            if (RecordBatch.RecordEntry.parserCache == null) {
                                RecordBatch.RecordEntry.parserCache =
                                        new ParserWrapper<>(defaultInstance);
                            }
                        }
                    }
                    return RecordBatch.RecordEntry.parserCache;
                default:
                    throw new UnsupportedOperationException();
            }
            return RecordBatch.RecordEntry.defaultInstance;
        }

        @Override
        public final int getSerializedSize() {
            // An entry with name "x" and no pairs counts 3 bytes: tag, a length of 1 and one
            // character; each pair then adds its tag, length prefix and nested size.
            int cached = memoizedSerializedSize;
            if (cached == -1) {
                int serialized;
                if (name.isEmpty()) {
                    serialized = 0;
                } else {
                    serialized = CodedOutputStream.computeStringSize(1, getName()) + 0;
                }
                int t1 = tickB + 71;
                tickA = t1 % 128;
                for (int i = 0; i < items.size(); i++) {
                    serialized += CodedOutputStream.computeMessageSize(2, items.get(i));
                }
                memoizedSerializedSize = serialized;
                return serialized;
            }
            int t0 = tickA + 69;
            tickB = t0 % 128;
            return cached;
        }

        static {
            // Creates and freezes the default entry when the class loads.
            defaultInstance = new RecordBatch.RecordEntry();
            defaultInstance.makeImmutable();
            int t1 = tickA + 7;
            tickB = t1 % 128;
            if (t1 % 2 == 0) {
                int zero = 19 / 0;
            }
        }

        /**
         * Builder starting from the frozen default entry.
         */
        public static final class RecordEntryBuilder
                extends ProtoMessage.MessageBuilder<RecordBatch.RecordEntry, RecordBatch.RecordEntry.RecordEntryBuilder>
                implements MessageView {
            private RecordEntryBuilder() {
                super(RecordBatch.RecordEntry.defaultInstanceForBuilder());
            }

            /**
             * Package-private entry for dynamicMethod case 4; the byte argument is ignored.
             */
            RecordEntryBuilder(byte unused) {
                this();
            }
        }

        /**
         * Two-string message whose key is parsed from field 1 and whose value is parsed from field
         * 2; a RecordEntry holds a list of them.
         */
        public static final class EntryPair
                extends ProtoMessage<RecordBatch.RecordEntry.EntryPair, RecordBatch.RecordEntry.EntryPair.EntryPairBuilder>
                implements MessageView {
            /**
             * Counters private to EntryPair.
             */
            private static int tickA;
            private static int tickB = 1;
            private static final RecordBatch.RecordEntry.EntryPair defaultInstance;
            /**
             * Parser cache created on first request by dynamicMethod case 8.
             */
            private static volatile MessageParser<RecordBatch.RecordEntry.EntryPair> parserCache;
            /**
             * Both strings use the empty string as unset, so an all-empty pair serializes to zero
             * bytes.
             */
            private String key = "";
            private String value = "";

            private EntryPair() {}

            /**
             * Supplies the frozen default pair as the starting point for EntryPairBuilder.
             */
            private static RecordBatch.RecordEntry.EntryPair defaultInstanceForBuilder() {
                int base = tickA;
                int t0 = base + 93;
                tickB = t0 % 128;
                RecordBatch.RecordEntry.EntryPair instance = defaultInstance;
                int t1 = base + 13;
                tickB = t1 % 128;
                return instance;
            }

            /**
             * Called by the RecordEntry parse loop for each tag 18 record.
             */
            public static MessageParser<RecordBatch.RecordEntry.EntryPair> parser() {
                int t0 = tickB + 27;
                tickA = t0 % 128;
                MessageParser<RecordBatch.RecordEntry.EntryPair> parser = defaultInstance.getParserForType();
                int t2 = tickA + 113;
                tickB = t2 % 128;
                return parser;
            }

            /**
             * Returns the empty string when the key was never set or parsed.
             */
            public final String getKey() {
                int base = tickA;
                int t1 = base + 115;
                tickB = t1 % 128;
                String result = key;
                int t2 = base + 67;
                tickB = t2 % 128;
                return result;
            }

            /**
             * Returns the pair's value text, empty when unset.
             */
            public final String getValue() {
                int t0 = tickB + 51;
                tickA = t0 % 128;
                if (t0 % 2 == 0) {
                    return value;
                }
                throw null;
            }

            @Override
            public final void writeTo(CodedOutputStream stream) {
                // Each string is written only when non-empty.
                if (!key.isEmpty()) {
                    int t1 = tickA + 89;
                    tickB = t1 % 128;
                    if (t1 % 2 == 0) {
                        stream.writeString(0, getKey());
                    } else {
                        stream.writeString(1, getKey());
                    }
                }
                if (!value.isEmpty()) {
                    int t2 = tickB + 17;
                    tickA = t2 % 128;
                    if (t2 % 2 != 0) {
                        stream.writeString(3, getValue());
                    } else {
                        stream.writeString(2, getValue());
                    }
                }
            }

            @Override
            public final Object dynamicMethod(
                    final RecordBatch.RecordEntry.EntryPair.MethodToInvoke method,
                    Object p0,
                    final Object p1) {
                // Same dispatch as the other messages; with no lists, case 3 has nothing to
                // freeze.
                switch (ProtoSwitchMap.methodToInvokeMap[method.ordinal()]) {
                    case 1:
                        return new RecordBatch.RecordEntry.EntryPair();
                    case 2:
                        return RecordBatch.RecordEntry.EntryPair.defaultInstance;
                    case 3:
                        return null;
                    case 4:
                        return new RecordBatch.RecordEntry.EntryPair.EntryPairBuilder((byte) 0);
                    case 5: {
                        Visitor visitor = (Visitor) p0;
                        RecordBatch.RecordEntry.EntryPair other =
                                (RecordBatch.RecordEntry.EntryPair) p1;
                        // Each string is merged using non-emptiness as its presence test.
                        key = visitor.visitString(!key.isEmpty(), key, !other.key.isEmpty(), other.key);
                        value = visitor.visitString(!value.isEmpty(), value, !other.value.isEmpty(), other.value);
                        if (visitor == FieldSetHolder.INSTANCE) {
                            // no-op
                        }
                        return this;
                    }
                    case 6: {
                        // Tag 10 fills key and tag 18 fills value; repeated tags overwrite, so the
                        // last occurrence wins.
                        CodedInputStream input = (CodedInputStream) p0;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    case 10:
                                        key = input.readString();
                                        break;
                                    case 18:
                                        value = input.readString();
                                        break;
                                    default:
                                        done = !input.skipField(tag);
                                        break;
                                }
                            } catch (SdkIoException2 e) {
                                e.errorInfo = this;
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                SdkIoException2 wrapper = new SdkIoException2(e.getMessage());
                                wrapper.errorInfo = this;
                                throw new RuntimeException(wrapper);
                            }
                        }
                        break;
                    }
                    // Case 7 returns the default pair directly.
                    case 7:
                        return RecordBatch.RecordEntry.EntryPair.defaultInstance;
                    case 8:
                        // Lazily creates the pair parser under the class lock with a second null
                        // test.
                        if (RecordBatch.RecordEntry.EntryPair.parserCache == null) {
                            synchronized (RecordBatch.RecordEntry.EntryPair.class) {
                                if (RecordBatch.RecordEntry.EntryPair.parserCache == null) {
                                    RecordBatch.RecordEntry.EntryPair.parserCache =
                                            new ParserWrapper<>(defaultInstance);
                                }
                            }
                        }
                        return RecordBatch.RecordEntry.EntryPair.parserCache;
                    default:
                        throw new UnsupportedOperationException();
                }
                return RecordBatch.RecordEntry.EntryPair.defaultInstance;
            }

            @Override
            public final int getSerializedSize() {
                // -1 means the size has not been computed yet; other values are returned from the
                // cache.
                int cached = memoizedSerializedSize;
                if (cached != -1) {
                    int t0 = tickB + 87;
                    tickA = t0 % 128;
                    if (t0 % 2 == 0) {
                        return cached;
                    }
                    throw null;
                }
                int serialized = 0;
                if (!key.isEmpty()) {
                    int t1 = tickA + 107;
                    tickB = t1 % 128;
                    serialized = t1 % 2 == 0
                            ? 1 >>> CodedOutputStream.computeStringSize(1, getKey())
                            : CodedOutputStream.computeStringSize(1, getKey()) + 0;
                }
                // A pair with key "k" and an empty value counts 3 bytes, all for field 1: tag, a
                // length of 1 and one character.
                if (!value.isEmpty()) {
                    serialized += CodedOutputStream.computeStringSize(2, getValue());
                }
                // Cached for reuse by later size queries on this unchanged pair.
                memoizedSerializedSize = serialized;
                int t2 = tickA + 119;
                tickB = t2 % 128;
                return serialized;
            }

            static {
                // Creates and freezes the default pair when the class loads.
                defaultInstance = new RecordBatch.RecordEntry.EntryPair();
                defaultInstance.makeImmutable();
                int t0 = tickB + 9;
                tickA = t0 % 128;
            }

            /**
             * Builder starting from the frozen default pair.
             */
            public static final class EntryPairBuilder
                    extends ProtoMessage.MessageBuilder<
                            RecordBatch.RecordEntry.EntryPair,
                            RecordBatch.RecordEntry.EntryPair.EntryPairBuilder
                    >
                    implements MessageView {
                private EntryPairBuilder() {
                    super(RecordBatch.RecordEntry.EntryPair.defaultInstanceForBuilder());
                }

                /**
                 * Package-private entry for dynamicMethod case 4; the byte argument is ignored.
                 */
                EntryPairBuilder(byte unused) {
                    this();
                }
            }
        }
    }
}
