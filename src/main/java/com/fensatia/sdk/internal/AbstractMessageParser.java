/*
 * Parses a message from a KeyPath's coded input and rejects a result that stopped at an end-group
 * tag or reports itself uninitialized. parseFromStream is the public entry point. It calls
 * parsePartialFrom, which reads through the parseFromBytes hook and then checks the last tag read.
 * Each rejection throws InvalidProtocolBufferException and attaches the partly parsed message to
 * it. All throwables, checked or not, leave through sneakyThrow with their original type.
 */
package com.fensatia.sdk.internal;

public abstract class AbstractMessageParser<MessageType extends ErrorInfo> implements MessageParser {
    private static final Codec defaultRegistry = Codec.getDefault();

    @SuppressWarnings("unchecked")
    private MessageType parsePartialFrom(KeyPath keyPath, Codec codec) {
        try {
            CodedInputStream input = keyPath.newCodedInput();
            ErrorInfo errorInfo = (ErrorInfo) parseFromBytes(input, codec);
            try {
                // A nonzero lastTag means reading stopped on an end-group tag rather than at the
                // end of the data, so the message was cut short or its groups did not match.
                if (input.lastTag != 0) {
                    throw new InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.");
                }
                return (MessageType) errorInfo;
            } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                // The partial message is attached so that a caller catching the exception can
                // still see what was read before the failure.
                invalidProtocolBufferException.errorInfo = errorInfo;
                throw invalidProtocolBufferException;
            }
        } catch (Throwable thrown) {
            // This rethrows unchanged, including the InvalidProtocolBufferException raised just
            // above, so callers see the original type even when it is checked.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object parseFromStream(KeyPath keyPath, Codec codec) {
        try {
            ErrorInfo errorInfo = parsePartialFrom(keyPath, codec);
            // A null result passes straight through; only a non-null message that fails
            // isInitialized is rejected.
            if (errorInfo == null || errorInfo.isInitialized()) {
                return errorInfo;
            }
            Throwable cause;
            if (errorInfo instanceof BaseMessage) {
                cause = new IncompleteMessageException();
            } else {
                cause = new IncompleteMessageException();
            }
            // Only the cause's message text is copied into the new exception; the cause itself is
            // not chained.
            InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(cause.getMessage());
            invalidProtocolBufferException.errorInfo = errorInfo;
            throw invalidProtocolBufferException;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type lets call sites write "throw sneakyThrow(...)" and satisfy
        // the compiler's flow checks.
        throw (T) thrown;
    }
}
