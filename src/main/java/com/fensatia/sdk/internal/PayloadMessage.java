/*
 * Holds a protocol-buffer-style message with a name string, a code string, a 64-bit expiry and a
 * repeated list of string-pair submessages, and converts it to and from the wire format. One
 * shared default instance, frozen in the static initializer, is the template for parsing, for
 * builders and for the parser. The generic ProtoMessage machinery drives creation, merging,
 * parsing and freezing through dynamicMethod. writeTo and getSerializedSize handle fields in tag
 * order and skip any field still at its default (empty string, zero, no items), and the computed
 * size is cached in memoizedSize.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.List;

/**
 * message {
 *   string name = 1;
 *   string code = 2;
 *   int64 expiry = 3;
 *   repeated StringPair items = 4;
 * }
 */
public final class PayloadMessage extends
        ProtoMessage<PayloadMessage, PayloadMessage.Builder> implements
        MessageView {

    private static int flowSeed = 1;
    /**
     * Shared template instance; dynamicMethod returns it for requests that need no new object, and
     * also after parsing.
     */
    private static final PayloadMessage defaultInstance = new PayloadMessage();
    private static int flowState;
    static {
        // Marked immutable once, before parseFrom, Builder or the parser can hand it out as a
        // template.
        defaultInstance.makeImmutable();
        int i = flowSeed + 17;
        flowState = i % 128;
        int i2 = i % 2;
    }

    /**
     * Parses a message from the given source by passing the frozen default instance to
     * parsePartial as the template.
     */
    public static PayloadMessage parseFrom(KeyPath keyPath) {
        int i = flowState + 85;
        flowSeed = i % 128;
        if ((i % 2 == 0 ? 1 : 0) != 1) {
            return ProtoMessage.parsePartial(defaultInstance, keyPath);
        }
        PayloadMessage payloadMessage = ProtoMessage.parsePartial(defaultInstance, keyPath);
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Combined by bitwise OR only in the merge case of dynamicMethod, and only when the visitor is
     * FieldSetHolder.INSTANCE.
     */
    private int presenceBits;
    /**
     * Zero means unset: writeTo and getSerializedSize omit it, so an explicit zero reads back the
     * same as a missing field.
     */
    private long expiry_;
    /**
     * An empty string means absent for this field and for code_: it is not written, and a merge
     * treats it as not set.
     */
    private String name_ = "";
    private String code_ = "";
    /**
     * Starts as the shared empty list; parsing replaces it with a mutable copy before the first
     * element is added.
     */
    private ByteUtil.ProtoList<StringPairMessage> items_ = ListWrapper.empty();

    private PayloadMessage() {
    }

    public final String getName() {
        int seed = flowSeed;
        int i = seed + 15;
        flowState = i % 128;
        int i2 = i % 2;
        String name = this.name_;
        int i3 = seed + 27;
        flowState = i3 % 128;
        if ((i3 % 2 != 0 ? 77 : 76) != 77) {
            return name;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final String getCode() {
        int i = flowSeed + 91;
        flowState = i % 128;
        if ((i % 2 != 0 ? 1 : 0) == 0) {
            return this.code_;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final long getExpiry() {
        int state = flowState;
        int i = state + 103;
        flowSeed = i % 128;
        if ((i % 2 == 0 ? 89 : 65) != 89) {
            long j = this.expiry_;
            int i2 = state + 113;
            flowSeed = i2 % 128;
            int i3 = i2 % 2;
            return j;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Returns the backing list itself rather than a copy; case 3 of dynamicMethod freezes it.
     */
    public final List<StringPairMessage> getItemsList() {
        int i = flowSeed + 61;
        int state = flowState = i % 128;
        int i2 = i % 2;
        ByteUtil.ProtoList<StringPairMessage> protoList = this.items_;
        int i3 = state + 51;
        flowSeed = i3 % 128;
        int i4 = i3 % 2;
        return protoList;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) {
        int i = flowState + 11;
        flowSeed = i % 128;
        int i1 = i % 2;
        if (!this.name_.isEmpty()) {
            int i2 = flowState + 15;
            flowSeed = i2 % 128;
            int i3 = i2 % 2;
            codedOutputStream.writeString(1, getName());
        }
        if (!this.code_.isEmpty()) {
            int i4 = flowSeed + 83;
            flowState = i4 % 128;
            int i5 = i4 % 2;
            codedOutputStream.writeString(2, getCode());
        }
        long expiry = this.expiry_;
        if (expiry != 0L) {
            codedOutputStream.writeInt64(3, expiry);
        }
        // Each element gets its own length-delimited entry under tag 4, which is how a repeated
        // message field is encoded; an empty list writes nothing.
        for (int i7 = 0; i7 < this.items_.size(); i7++) {
            codedOutputStream.writeMessage(4, this.items_.get(i7));
        }
    }

    public static final class Builder extends
            ProtoMessage.MessageBuilder<PayloadMessage, Builder> implements
            MessageView {
        /**
         * The builder starts from the frozen default instance and declares no setters of its own.
         */
        private Builder() {
            super(PayloadMessage.defaultInstance);
        }

    }

    @Override
    public final Object dynamicMethod(ProtoMessage.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (ProtoSwitchMap.methodToInvokeMap[methodToInvoke.ordinal()]) {
            case 1:
                return new PayloadMessage();
            case 2:
                return defaultInstance;
            case 3:
                this.items_.makeImmutable();
                return null;
            case 4:
                return new Builder();
            case 5: {
                ProtoMessage.Visitor visitor = (ProtoMessage.Visitor) obj;
                PayloadMessage payloadMessage = (PayloadMessage) obj2;
                // For each string, "set" means non-empty on that side, so an empty string in the
                // other message is never treated as a value to take.
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !payloadMessage.name_.isEmpty(), payloadMessage.name_);
                this.code_ = visitor.visitString(!this.code_.isEmpty(), this.code_, !payloadMessage.code_.isEmpty(), payloadMessage.code_);
                long expiry = this.expiry_;
                // A zero expiry on either side counts as unset, matching the rule writeTo uses.
                boolean hasExpiry = expiry != 0L;
                long otherExpiry = payloadMessage.expiry_;
                this.expiry_ = visitor.visitLong(hasExpiry, expiry, otherExpiry != 0L, otherExpiry);
                // The item lists are handed to the visitor as whole lists rather than element by
                // element.
                this.items_ = visitor.visitList(this.items_, payloadMessage.items_);
                if (visitor == ProtoMessage.FieldSetHolder.INSTANCE) {
                    this.presenceBits |= payloadMessage.presenceBits;
                }
                return this;
            }
            case 6: {
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                Codec codec = (Codec) obj2;
                boolean z = true;
                while (z) {
                    try {
                        try {
                            // readTag returns 0 at end of input, which falls through to z = false
                            // and ends the loop.
                            int readTag = codedInputStream.readTag();
                            if (readTag != 0) {
                                // Ten is the starting capacity used when the list being copied is
                                // empty.
                                int capacity = 10;
                                // Each tag is the field number shifted left by three, ORed with
                                // the wire type: 10 is field 1 length-delimited, 18 is field 2, 24
                                // is field 3 varint, and 34 is field 4 length-delimited.
                                if (readTag == 10) {
                                    this.name_ = codedInputStream.readString();
                                    continue;
                                }
                                if (readTag == 18) {
                                    this.code_ = codedInputStream.readString();
                                    continue;
                                }
                                if (readTag == 24) {
                                    this.expiry_ = codedInputStream.readInt64();
                                    continue;
                                }
                                if (readTag == 34) {
                                    // A frozen list (for example the shared empty one) is copied
                                    // first, at double its size: 3 items give capacity 6, and 0
                                    // items give 10.
                                    if (!this.items_.isMutable()) {
                                        ByteUtil.ProtoList<StringPairMessage> items = this.items_;
                                        int size = items.size();
                                        if (size != 0) {
                                            capacity = size * 2;
                                        }
                                        this.items_ = items.mutableCopyWithCapacity(capacity);
                                    }
                                    this.items_.add(codedInputStream.readMessage(StringPairMessage.getParser(), codec));
                                    continue;
                                }
                                // Unknown tags are skipped; if skipField returns false, parsing
                                // stops as it does at end of input.
                                if (codedInputStream.skipField(readTag)) {
                                    continue;
                                }
                            }
                            z = false;
                        } catch (SdkIoException2 e) {
                            e.errorInfo = this;
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            String message = e2.getMessage();
                            SdkIoException2 e3 = new SdkIoException2(message);
                            e3.errorInfo = this;
                            throw new RuntimeException(e3);
                        }
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // Parsing fills this object in place, and the method then returns the default
                // instance rather than this.
                break;
            }
            case 7:
                break;
            case 8:
                // Double-checked locking on the class creates the parser only once; the volatile
                // field makes it visible to other threads.
                if (parser == null) {
                    synchronized (PayloadMessage.class) {
                        if (parser == null) {
                            parser = new ProtoMessage.ParserWrapper<>(defaultInstance);
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }

    private static volatile MessageParser<PayloadMessage> parser;

    @Override
    public final int getSerializedSize() {
        // A value of -1 means no size has been cached yet.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        boolean empty = this.name_.isEmpty();
        int index = 0;
        int i;
        if (!empty) {
            int i1 = flowSeed + 13;
            flowState = i1 % 128;
            if (i1 % 2 != 0) {
                i = 0 >> CodedOutputStream.computeStringSize(0, getName());
            } else {
                // A non-empty name adds tag, length prefix and bytes: "abc" gives 1 + 1 + 3 = 5.
                i = CodedOutputStream.computeStringSize(1, getName()) + 0;
            }
        } else {
            i = 0;
        }
        if (!this.code_.isEmpty()) {
            int i2 = flowSeed + 105;
            flowState = i2 % 128;
            if (i2 % 2 != 0) {
                i <<= CodedOutputStream.computeStringSize(5, getCode());
            } else {
                i += CodedOutputStream.computeStringSize(2, getCode());
            }
            int i3 = flowSeed + 119;
            flowState = i3 % 128;
            int i4 = i3 % 2;
        }
        long expiry = this.expiry_;
        if (expiry != 0L) {
            // A negative expiry takes a 10-byte varint plus a 1-byte tag, which is 11 bytes.
            i += CodedOutputStream.computeInt64Size(3, expiry);
        }
        int i5 = flowState + 83;
        while (true) {
            flowSeed = i5 % 128;
            int i6 = i5 % 2;
            if (index >= this.items_.size()) {
                break;
            }
            // Each item adds its tag, its length prefix and its own serialized size.
            i += CodedOutputStream.computeMessageSize(4, this.items_.get(index));
            index++;
            i5 = flowState + 67;
        }
        // Cached so later calls return immediately; nothing in this method clears the cache.
        this.memoizedSize = i;
        int i7 = flowState + 39;
        flowSeed = i7 % 128;
        int i8 = i7 % 2;
        return i;
    }
}
