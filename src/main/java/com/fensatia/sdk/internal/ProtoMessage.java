package com.fensatia.sdk.internal;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base of the generated-style protobuf messages. Each message implements dynamicMethod, which
 * does the per-type work (new instance, freeze, builder, merge by visitor, parse, parser) picked
 * by MethodToInvoke; everything else is shared here.
 */
public abstract class ProtoMessage<MessageType extends ProtoMessage<MessageType, BuilderType>, BuilderType>
        extends AbstractProtoMessage implements ErrorInfo {

    /** Fields read by the parser that the message does not declare. */
    protected UnknownFieldSet unknownFields = UnknownFieldSet.getDefaultInstance();

    /** Cached encoded size, -1 until computed (the messages use one or the other name). */
    protected int memoizedSize = -1;
    protected int memoizedSerializedSize = -1;

    /** What dynamicMethod is asked to do. */
    public enum MethodToInvoke {
        IS_INITIALIZED,
        VISIT,
        MERGE_FROM_STREAM,
        MAKE_IMMUTABLE,
        NEW_MUTABLE_INSTANCE,
        NEW_BUILDER,
        GET_DEFAULT_INSTANCE,
        GET_PARSER
    }

    /**
     * Called with VISIT: merges the fields of arg1 into this one through the Visitor in arg0.
     * Called with MERGE_FROM_STREAM: reads fields from the CodedInputStream in arg0 (arg1 is the
     * Codec).
     */
    protected abstract Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1);

    /** Reads the field of a message that [tag] names, if it is one of its own; answers whether it was. */
    protected interface FieldReader {
        boolean read(int tag) throws IOException;
    }

    /**
     * MERGE_FROM_STREAM of a message whose own fields [readField] reads: tags are read until the end of input (tag 0)
     * or a field that cannot be skipped, and the fields that are not its own are skipped. Parse failures are thrown
     * unchecked, as InvalidProtocolBufferException naming this message.
     */
    protected final void mergeFields(CodedInputStream reader, FieldReader readField) {
        try {
            int tag;
            while ((tag = reader.readTag()) != 0 && (readField.read(tag) || reader.skipField(tag))) {
                // Each tag is handled in the condition.
            }
        } catch (InvalidProtocolBufferException e) {
            e.errorInfo = this;
            throw new RuntimeException(e);
        } catch (IOException e) {
            InvalidProtocolBufferException exception = new InvalidProtocolBufferException(e.getMessage());
            exception.errorInfo = this;
            throw new RuntimeException(exception);
        }
    }

    protected Object dynamicMethod(MethodToInvoke method, Object arg0) {
        return dynamicMethod(method, arg0, null);
    }

    protected Object dynamicMethod(MethodToInvoke method) {
        return dynamicMethod(method, null, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final MessageParser<MessageType> getParserForType() {
        return (MessageParser<MessageType>) dynamicMethod(MethodToInvoke.GET_PARSER);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final MessageType getDefaultInstanceForType() {
        return (MessageType) dynamicMethod(MethodToInvoke.GET_DEFAULT_INSTANCE);
    }

    @SuppressWarnings("unchecked")
    public final BuilderType newBuilderInstance() {
        return (BuilderType) dynamicMethod(MethodToInvoke.NEW_BUILDER);
    }

    /** A builder holding a copy of this message. */
    @SuppressWarnings("unchecked")
    public final BuilderType toBuilder() {
        BuilderType builder = newBuilderInstance();
        ((MessageBuilder<MessageType, ?>) builder).mergeFrom((MessageType) this);
        return builder;
    }

    @Override
    public final boolean isInitialized() {
        return dynamicMethod(MethodToInvoke.IS_INITIALIZED, Boolean.TRUE) != null;
    }

    /** Freezes the message: its lists stop accepting changes. */
    protected final void makeImmutable() {
        dynamicMethod(MethodToInvoke.MAKE_IMMUTABLE);
        unknownFields.makeImmutable();
    }

    /** Merges the fields of other into this message as the visitor decides. */
    final void visit(Visitor visitor, MessageType other) {
        dynamicMethod(MethodToInvoke.VISIT, visitor, other);
    }

    @Override
    public final byte[] toByteArray() {
        byte[] result = new byte[getSerializedSize()];
        CodedOutputStream output = CodedOutputStream.newInstance(result);
        writeTo(output);
        output.checkNoSpaceLeft();
        return result;
    }

    @Override
    public final KeyPath toKeyPath() {
        byte[] bytes = toByteArray();
        return KeyPath.copyFrom(bytes);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("# ").append(super.toString());
        TextFormat.printMessage(this, sb, 0);
        return sb.toString();
    }

    /** Calls a no-argument getter reflectively, rethrowing what it throws. */
    static Object invokeMethod(Method method, Object object, Object... params) {
        try {
            return method.invoke(object, params);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Couldn't use Java reflection to implement protocol message reflection.", e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unexpected exception thrown by generated accessor method.", cause);
        }
    }

    // Parsing

    /**
     * Parses a new message of the default instance's type from input. The messages wrap parse
     * failures in RuntimeException; the InvalidProtocolBufferException is unwrapped here.
     */
    @SuppressWarnings("unchecked")
    static <T extends ProtoMessage<T, ?>> T parsePartialFrom(T defaultInstance, CodedInputStream input, Codec extensionRegistry)
            throws IOException {
        T result = (T) defaultInstance.dynamicMethod(MethodToInvoke.NEW_MUTABLE_INSTANCE);
        try {
            result.dynamicMethod(MethodToInvoke.MERGE_FROM_STREAM, input, extensionRegistry);
            result.makeImmutable();
        } catch (RuntimeException e) {
            if (e.getCause() instanceof SdkIoException2) {
                throw (SdkIoException2) e.getCause();
            }
            throw e;
        }
        return result;
    }

    private static <T extends ProtoMessage<T, ?>> T checkMessageInitialized(T message) throws InvalidProtocolBufferException {
        if (message != null && !message.isInitialized()) {
            InvalidProtocolBufferException e = new InvalidProtocolBufferException(new IncompleteMessageException().getMessage());
            e.errorInfo = message;
            throw e;
        }
        return message;
    }

    /** Parses data without checking required fields. Parse errors are thrown as they are. */
    protected static <T extends ProtoMessage<T, ?>> T parsePartial(T defaultInstance, KeyPath data) {
        try {
            CodedInputStream input = data.newCodedInput();
            T message = parsePartialFrom(defaultInstance, input, Codec.getDefault());
            try {
                input.checkLastTagWas(0);
            } catch (InvalidProtocolBufferException e) {
                e.errorInfo = message;
                throw e;
            }
            return message;
        } catch (IOException e) {
            throw ProtoMessage.<RuntimeException>sneakyThrow(e);
        }
    }

    /** Parses data; an InvalidProtocolBufferException is thrown, unchecked, if it is not valid. */
    protected static <T extends ProtoMessage<T, ?>> T parseFrom(T defaultInstance, KeyPath data) {
        try {
            return checkMessageInitialized(parsePartial(defaultInstance, data));
        } catch (InvalidProtocolBufferException e) {
            throw ProtoMessage.<RuntimeException>sneakyThrow(e);
        }
    }

    protected static <T extends ProtoMessage<T, ?>> T parseFrom(T defaultInstance, byte[] data) {
        return parseFrom(defaultInstance, KeyPath.copyFrom(data));
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    // Roles used by the messages

    /** Decides, field by field, what a merge of two messages keeps. */
    public interface Visitor {
        String visitString(boolean minePresent, String mine, boolean otherPresent, String other);

        long visitLong(boolean minePresent, long mine, boolean otherPresent, long other);

        KeyPath visitBytes(boolean minePresent, KeyPath mine, boolean otherPresent, KeyPath other);

        <T> ByteUtil.ProtoList<T> visitList(ByteUtil.ProtoList<T> mine, ByteUtil.ProtoList<T> other);

        <T extends ErrorInfo> T visitMessage(T mine, T other);
    }

    /**
     * The merge-from visitor: fields set in the other message replace this one's, lists are
     * appended, embedded messages are merged.
     */
    public static final class FieldSetHolder implements Visitor {
        public static final FieldSetHolder INSTANCE = new FieldSetHolder();

        private FieldSetHolder() {
        }

        @Override
        public String visitString(boolean minePresent, String mine, boolean otherPresent, String other) {
            return otherPresent ? other : mine;
        }

        @Override
        public long visitLong(boolean minePresent, long mine, boolean otherPresent, long other) {
            return otherPresent ? other : mine;
        }

        @Override
        public KeyPath visitBytes(boolean minePresent, KeyPath mine, boolean otherPresent, KeyPath other) {
            return otherPresent ? other : mine;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> ByteUtil.ProtoList<T> visitList(ByteUtil.ProtoList<T> mine, ByteUtil.ProtoList<T> other) {
            int size = mine.size();
            int otherSize = other.size();
            if (size > 0 && otherSize > 0) {
                if (!mine.isMutable()) {
                    mine = mine.mutableCopyWithCapacity(size + otherSize);
                }
                mine.addAll(other);
            }
            return size > 0 ? mine : other;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T extends ErrorInfo> T visitMessage(T mine, T other) {
            if (mine != null && other != null) {
                MessageBuilder builder = (MessageBuilder) ((ProtoMessage) mine).toBuilder();
                return (T) builder.mergeFrom((ProtoMessage) other).build();
            }
            return mine != null ? mine : other;
        }
    }

    /** Builds a message by changing a private copy of it. */
    public abstract static class MessageBuilder<MessageType extends ProtoMessage<MessageType, BuilderType>, BuilderType extends MessageBuilder<MessageType, BuilderType>>
            extends AbstractProtoMessage.Builder implements MessageView {
        private final MessageType defaultInstance;
        protected MessageType instance;
        protected boolean isBuilt;

        @SuppressWarnings("unchecked")
        protected MessageBuilder(MessageType defaultInstance) {
            this.defaultInstance = defaultInstance;
            this.instance = (MessageType) defaultInstance.dynamicMethod(MethodToInvoke.NEW_MUTABLE_INSTANCE);
            this.isBuilt = false;
        }

        /** Before a change: a built message is shared, so the builder goes on with a copy. */
        @SuppressWarnings("unchecked")
        protected void copyOnWrite() {
            if (isBuilt) {
                MessageType newInstance = (MessageType) instance.dynamicMethod(MethodToInvoke.NEW_MUTABLE_INSTANCE);
                newInstance.visit(FieldSetHolder.INSTANCE, instance);
                instance = newInstance;
                isBuilt = false;
            }
        }

        @Override
        public final boolean isInitialized() {
            return instance.isInitialized();
        }

        @Override
        public MessageType getDefaultInstanceForType() {
            return defaultInstance;
        }

        @SuppressWarnings("unchecked")
        public BuilderType mergeFrom(MessageType message) {
            copyOnWrite();
            instance.visit(FieldSetHolder.INSTANCE, message);
            return (BuilderType) this;
        }

        /** The message, frozen, without the required-field check. */
        public MessageType buildPartial() {
            if (isBuilt) {
                return instance;
            }
            instance.makeImmutable();
            isBuilt = true;
            return instance;
        }

        public final MessageType build() {
            MessageType result = buildPartial();
            if (!result.isInitialized()) {
                throw new IncompleteMessageException();
            }
            return result;
        }
    }

    /** The parser of a message type: parses into new instances of the default instance's type. */
    public static final class ParserWrapper<T extends ProtoMessage<T, ?>> extends AbstractMessageParser<T> {
        private final T defaultInstance;

        public ParserWrapper(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }

        @Override
        public T parseFromBytes(CodedInputStream input, Codec extensionRegistry) {
            try {
                return ProtoMessage.parsePartialFrom(defaultInstance, input, extensionRegistry);
            } catch (IOException e) {
                throw ProtoMessage.<RuntimeException>sneakyThrow(e);
            }
        }
    }

    /** A message that can carry extension fields. */
    public abstract static class ExtendableMessage<MessageType extends ExtendableMessage<MessageType, BuilderType>, BuilderType>
            extends ProtoMessage<MessageType, BuilderType> {
        protected FieldSet extensions = new FieldSet();
    }

    /** Identifies an extension field by its number. */
    public static final class ExtensionDescriptor implements Comparable<ExtensionDescriptor> {
        final int number;

        ExtensionDescriptor(int number) {
            this.number = number;
        }

        @Override
        public int compareTo(ExtensionDescriptor other) {
            return number - other.number;
        }
    }
}
