package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * Two fields String message
 *
 */
public final class StringPairMessage2 extends ProtoMessage<StringPairMessage2, StringPairMessage2.PairMessageBuilder> implements MessageView {
    /**
     * The parser is built lazily under the class lock in dispatch; volatile lets the
     * double-checked read see a fully built instance.
     */
    private static volatile MessageParser<StringPairMessage2> parser;
    private static int counter = 0;
    /**
     * Assigned once in the static block and frozen before anything else can see it.
     */
    private static final StringPairMessage2 DEFAULT_INSTANCE;
    private static int tempCounter = 1;
    /**
     * An empty string counts as unset: writeTo and getSerializedSize skip empty fields, so "" and
     * an absent field encode the same way.
     */
    private String first = "";
    private String second = "";
    private StringPairMessage2() {
    }

    // Hands out the default instance to the builder and advances the counters.
    static StringPairMessage2 defaultInstance() {
        int i = counter + 19;
        int i2 = tempCounter = i % 128;
        StringPairMessage2 instance = DEFAULT_INSTANCE;
        int i3 = i2 + 103;
        counter = i3 % 128;
        return instance;
    }

    public final String getSecond() {
        int i2 = tempCounter + 1;
        int i3 = counter = i2 % 128;
        String str = this.second;
        int i4 = i3 + 57;
        tempCounter = i4 % 128;
        if (i4 % 2 != 0) {
            return str;
        }
        throw null;
    }

    public final String getFirst() {
        int start = counter;
        tempCounter = (start + 107) % 128;
        String str = this.first;
        tempCounter = (start + 109) % 128;
        return str;
    }

    @Override // com.fensatia.sdk.internal.ProtoMessage
    public final void writeTo(CodedOutputStream codedOutputStream) {
        // Each field is written only when it is non-empty, so a message with both fields empty
        // encodes as zero bytes.
        if (!this.first.isEmpty()) {
            codedOutputStream.writeString(1, getFirst());
        }
        if (!this.second.isEmpty()) {
            tempCounter = (counter + 3) % 128;
            codedOutputStream.writeString(2, getSecond());
        }
        tempCounter = (counter + 85) % 128;
    }

    @Override // com.fensatia.sdk.internal.ProtoMessage
    public final Object dynamicMethod(ProtoMessage.MethodToInvoke methodToInvoke, Object input, Object other) {
        switch (ProtoSwitchMap.methodToInvokeMap[methodToInvoke.ordinal()]) {
            case 1:
                return new StringPairMessage2();
            case 2:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 4:
                return new PairMessageBuilder((byte) 0);
            case 5:
                ProtoMessage.Visitor visitor = (ProtoMessage.Visitor) input;
                StringPairMessage2 stringPairMessage2 = (StringPairMessage2) other;
                // The visitor is told whether each side holds a value, with non-empty meaning
                // present.
                this.first = visitor.visitString(!this.first.isEmpty(), this.first, !stringPairMessage2.first.isEmpty(), stringPairMessage2.first);
                this.second = visitor.visitString(!this.second.isEmpty(), this.second, true ^ stringPairMessage2.second.isEmpty(), stringPairMessage2.second);
                FieldSetHolder fieldSetHolder = FieldSetHolder.INSTANCE;
                return this;
            case 6:
                CodedInputStream codedInputStream = (CodedInputStream) input;
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            // Tag 0 ends the input. 10 is field 1 and 18 is field 2 (field number
                            // shifted left by 3, plus length-delimited wire type 2: 1*8+2=10,
                            // 2*8+2=18).
                            int i = codedInputStream.readTag();
                            if (i != 0) {
                                if (i == 10) {
                                    this.first = codedInputStream.readString();
                                    continue;
                                }
                                if (i == 18) {
                                    this.second = codedInputStream.readString();
                                    continue;
                                }
                                // Unknown tags are skipped by skipField; when it returns false, parsing
                                // stops there.
                                if (codedInputStream.skipField(i)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // The exception carries the partly parsed message before it is wrapped
                            // unchecked.
                            e.errorInfo = this;
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            // I/O failures are turned into the same parse exception type, so
                            // callers see one failure kind.
                            InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e2.getMessage());
                            invalidProtocolBufferException.errorInfo = this;
                            throw new RuntimeException(invalidProtocolBufferException);
                        }
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // Parsed values are stored on this instance; the returned DEFAULT_INSTANCE only
                // signals completion.
                return DEFAULT_INSTANCE;
            case 7:
                return DEFAULT_INSTANCE;
            case 8:
                if (parser == null) {
                    synchronized (StringPairMessage2.class) {
                        if (parser == null) {
                            parser = new ParserWrapper<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // com.fensatia.sdk.internal.ProtoMessage
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        // -1 means not yet computed; any other value is returned without re-measuring the fields.
        if (size != -1) {
            int i = tempCounter + 55;
            int i2 = i % 128;
            counter = i2;
            if (i % 2 == 0) {
                i2 += 41;
                tempCounter = i2 % 128;
                if (i2 % 2 != 0) {
                    return size;
                }
            }
            throw null;
        }
        if (!this.first.isEmpty()) {
            counter = (tempCounter + 25) % 128;
            size = CodedOutputStream.computeStringSize(1, getFirst());
        } else {
            size = 0;
        }
        if (!this.second.isEmpty()) {
            counter = (tempCounter + 47) % 128;
            size += CodedOutputStream.computeStringSize(2, getSecond());
        }
        // Stores the total so later calls skip recomputing it.
        this.memoizedSize = size;
        int i = tempCounter + 13;
        counter = i % 128;
        if (i % 2 != 0) {
            int unused = 44 / 0;
        }
        return size;
    }

    public static MessageParser<StringPairMessage2> getParserFactory() {
        tempCounter = (counter + 123) % 128;
        MessageParser<StringPairMessage2> parserForType = DEFAULT_INSTANCE.getParserForType();
        tempCounter = (counter + 9) % 128;
        return parserForType;
    }

    public static final class PairMessageBuilder extends MessageBuilder<StringPairMessage2, PairMessageBuilder> implements MessageView {
        private PairMessageBuilder() {
            super(StringPairMessage2.defaultInstance());
        }

        PairMessageBuilder(byte b) {
            this();
        }
    }

    static {
        StringPairMessage2 stringPairMessage2 = new StringPairMessage2();
        DEFAULT_INSTANCE = stringPairMessage2;
        stringPairMessage2.makeImmutable();
        tempCounter = (counter + 81) % 128;
    }
}
