package com.fensatia.sdk.internal;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An embedded message kept as its bytes until it is first read.
 */
public final class LazyField {
    private final ErrorInfo defaultInstance;
    private final Codec extensionRegistry;
    private KeyPath bytes;
    private volatile ErrorInfo value;

    public LazyField(ErrorInfo defaultInstance, Codec extensionRegistry, KeyPath bytes) {
        this.defaultInstance = defaultInstance;
        this.extensionRegistry = extensionRegistry;
        this.bytes = bytes;
    }

    /** The message, parsed from the bytes on first use. Unparseable bytes give the default. */
    public ErrorInfo getValue() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    try {
                        value = (ErrorInfo) defaultInstance.getParserForType().parseFromStream(bytes, extensionRegistry);
                    } catch (RuntimeException e) {
                        value = defaultInstance;
                    }
                }
            }
        }
        return value;
    }

    /** Iterates over entries, showing LazyField values as the parsed message. */
    static final class LazyIterator<K> implements Iterator<Map.Entry<K, Object>> {
        private final Iterator<Map.Entry<K, Object>> iterator;

        LazyIterator(Iterator<Map.Entry<K, Object>> iterator) {
            this.iterator = iterator;
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public Map.Entry<K, Object> next() {
            Map.Entry<K, Object> entry = iterator.next();
            if (entry.getValue() instanceof LazyField) {
                return new AbstractMap.SimpleImmutableEntry<K, Object>(entry.getKey(), ((LazyField) entry.getValue()).getValue());
            }
            return entry;
        }

        @Override
        public void remove() {
            iterator.remove();
        }
    }
}
