package com.fensatia.sdk.internal;

import java.util.Collection;

/**
 * Common base of the protobuf messages and of their builders.
 */
public abstract class AbstractProtoMessage {

    public abstract static class Builder {
        /** Throws NullPointerException if any of the values is null. */
        protected static void checkForNullValues(Iterable<?> values) {
            if (values instanceof Collection && ((Collection<?>) values).isEmpty()) {
                return;
            }
            for (Object value : values) {
                if (value == null) {
                    throw new NullPointerException();
                }
            }
        }
    }
}
