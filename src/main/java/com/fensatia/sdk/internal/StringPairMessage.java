/*
 * A protobuf-lite style message with two string fields, name as field 1 and value as field 2, both
 * defaulting to the empty string. dynamicMethod is the single entry point the base class uses to
 * create instances and builders, merge through a visitor, parse from a stream and lazily create
 * the parser, choosing its case through ProtoSwitchMap. writeTo and getSerializedSize both skip
 * empty strings, so a message with both fields empty encodes to zero bytes. The shared
 * DEFAULT_INSTANCE is frozen in the static block at the end.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class StringPairMessage extends ProtoMessage<StringPairMessage, StringPairMessage.Builder> implements MessageView
{
    /**
     * volatile so that the double-checked locking in case 8 publishes a fully constructed parser
     * to other threads.
     */
    private static volatile MessageParser<StringPairMessage> PARSER;
    private static int roundCounter = 1;
    private static final StringPairMessage DEFAULT_INSTANCE = new StringPairMessage();
    private static int stepCounter;
    /**
     * Defaulting to the empty string rather than null lets the isEmpty checks in visit, write and
     * size code run without null checks.
     */
    private String name = "";
    private String value = "";

    private StringPairMessage() {}

    public static MessageParser<StringPairMessage> getParser() {
        int step = stepCounter + 5;
        roundCounter = step % 128;
        if (step % 2 != 0) {
            MessageParser<StringPairMessage> parser = DEFAULT_INSTANCE.getParserForType();
            int next = roundCounter + 57;
            stepCounter = next % 128;
            if (next % 2 == 0) {
                return parser;
            }
            int trap = 99 / 0;
            return parser;
        }
        DEFAULT_INSTANCE.getParserForType();
        throw null;
    }

    static StringPairMessage builderDefaultInstance() {
        int step = stepCounter + 3;
        int i = step % 128;
        roundCounter = i;
        StringPairMessage instance = DEFAULT_INSTANCE;
        if (step % 2 == 0) {
            int trap = 26 / 0;
        }
        i += 55;
        stepCounter = i % 128;
        if (i % 2 == 0) {
            return instance;
        }
        throw null;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg, Object arg2)
    {
        // An ordinal that ProtoSwitchMap left at 0 falls to the default case and throws
        // UnsupportedOperationException.
        switch (ProtoSwitchMap.methodToInvokeMap[methodToInvoke.ordinal()])
        {
            case 1:
                return new StringPairMessage();
            // There are no required fields to check, so the non-null default instance is returned.
            case 2:
                return DEFAULT_INSTANCE;
            // Both fields are immutable Strings, so there is nothing to freeze.
            case 3:
                return null;
            case 4:
                return new Builder();
            case 5:
                {
                    Visitor visitor = (Visitor)arg;
                    StringPairMessage other = (StringPairMessage)arg2;
                    // With no presence bit for these strings, "is set" is taken to mean non-empty,
                    // and the visitor returns the string to keep.
                    this.name = visitor.visitString(!this.name.isEmpty(), this.name, !other.name.isEmpty(), other.name);
                    this.value = visitor.visitString(!this.value.isEmpty(), this.value, !other.value.isEmpty(), other.value);
                    FieldSetHolder mergeFromVisitor = FieldSetHolder.INSTANCE;
                    return this;
                }
            case 6:
                {
                    CodedInputStream input = (CodedInputStream)arg;
                    boolean done = false;
                    while (!done)
                    {
                        String str;
                        try
                        {
                            int tag = input.readTag();
                            if (tag != 0)
                            {
                                // A tag is field number shifted left 3 bits OR wire type: 10 is
                                // field 1 and 18 is field 2, both length-delimited (1 << 3 | 2 =
                                // 10, 2 << 3 | 2 = 18). A tag of 0 marks the end of input.
                                if (tag == 10) {
                                    this.name = input.readString();
                                    continue;
                                }
                                if (tag == 18) {
                                    this.value = input.readString();
                                    continue;
                                }
                                // Unknown fields are skipped and dropped; skipField returning
                                // false, as it does on an end-group tag, ends the loop.
                                if (input.skipField(tag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (final InvalidProtocolBufferException exc)
                        {
                            // The partly merged message is attached to the exception before it is
                            // wrapped in an unchecked exception.
                            exc.errorInfo = this;
                            throw new RuntimeException(exc);
                        } catch (final IOException exc2)
                        {
                            str = exc2.getMessage();
                            InvalidProtocolBufferException ivpex =  new InvalidProtocolBufferException(str);
                            ivpex.errorInfo = this;
                            throw new RuntimeException(ivpex);
                        }
                    }
                    // Parsing merges into this instance; the method then falls through to
                    // returning DEFAULT_INSTANCE.
                    break;
                }
            case 7:
                break;
            case 8:
                if (StringPairMessage.PARSER == null) {
                    synchronized (StringPairMessage.class) {
                        if (StringPairMessage.PARSER == null) {
                            StringPairMessage.PARSER = new ProtoMessage.ParserWrapper<StringPairMessage>(StringPairMessage.DEFAULT_INSTANCE);
                        }
                    }
                }
                return StringPairMessage.PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends MessageBuilder<StringPairMessage, StringPairMessage.Builder> implements MessageView
    {
        private Builder()
        {
            // Builders are created only by case 4, because this constructor is private.
            super(StringPairMessage.builderDefaultInstance());
        }
    }

    public final String getName() {
        int step = roundCounter + 125;
        int i = step % 128;
        stepCounter = i;
        if (step % 2 == 0) {
            String str = this.name;
            i += 53;
            roundCounter = i % 128;
            if (i % 2 != 0) {
                return str;
            }
            throw null;
        }
        throw null;
    }

    public final String getValue()
    {
        int step = roundCounter + 45;
        stepCounter = step % 128;
        String str = this.value;
        if (step % 2 != 0) {
            int trap = 66 / 0;
        }
        return str;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
    {
        int step = roundCounter + 117;
        stepCounter = step % 128;
        // Empty strings are not written, matching getSerializedSize, so the byte count it reports
        // agrees with what the value field writes.
        if (!this.name.isEmpty()) {
            int next = roundCounter + 5;
            stepCounter = next % 128;
            if (next % 2 != 0) {
                output.writeString(0, this.getName());
            } else {
                output.writeString(1, this.getName());
            }
        }
        if (!this.value.isEmpty()) {
            int next = stepCounter + 87;
            roundCounter = next % 128;
            output.writeString(2, this.getValue());
        }
    }

    @Override
    public final int getSerializedSize()
    {
        int step = roundCounter + 77;
        int next = step % 128;
        stepCounter = next;
        if (step % 2 == 0) {
            // -1 means the size has not been computed yet; once computed it is cached. For name
            // "ab" and empty value the size is 1 tag byte + 1 length byte + 2 bytes = 4.
            int i = this.memoizedSerializedSize;
            if (i != -1) {
                next += 93;
                roundCounter = next % 128;
                return i;
            }
            i = 0;
            if (!this.name.isEmpty()) {
                int round = stepCounter + 125;
                roundCounter = round % 128;
                i = 0 + CodedOutputStream.computeStringSize(1, this.getName());
            }
            if (!this.value.isEmpty()) {
                int round = stepCounter + 107;
                roundCounter = round % 128;
                i += CodedOutputStream.computeStringSize(2, this.getValue());
            }
            this.memoizedSerializedSize = i;
            return i;
        }
        throw null;
    }

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE has already been
        // constructed when it is made immutable here.
        StringPairMessage.DEFAULT_INSTANCE.makeImmutable();
        StringPairMessage.stepCounter = (StringPairMessage.roundCounter + 95) % 128;
    }
}
