package com.fensatia.sdk.internal;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

/**
 * Static helper operations for efficiently manipulating and accessing the
 * contents of byte arrays.
 *
 */
 public final class ByteUtil {

    // Static only.

    static final Charset utf8 = Charset.forName("UTF-8");

    static final Charset iso88591 = Charset.forName("ISO-8859-1");

    public static final byte[] emptyBytes = new byte[0];

    public static final ByteBuffer emptyBuffer = ByteBuffer.wrap(emptyBytes);

    /**
     * Empty stream over the shared empty array, for callers that need a stream with no bytes.
     */
    public static final CodedInputStream emptyStream = CodedInputStream.newInstance(emptyBytes, 0, emptyBytes.length, false);

    /**
     * Folds the high 32 bits into the low 32. For example, 0x100000001L gives 1 ^ 1 = 0.
     */
    public static int hashLong(final long azKey) {
        return (int) (azKey ^ (azKey >>> 32));
    }

    // Polynomial hash over a range of the array, continuing from the given seed.
    static int hashBytes(final int azQueryLocationName, final byte[] keySize, final int destroy, final int mac) {
        int result = azQueryLocationName;

        for (int i = destroy; i < destroy + mac; i++) {
            result = result * 31 + keySize[i];
        }

        return result;
    }

    public interface Marker {
    }

    public interface TypedReference<T extends Marker> {
    }

    /**
     * Mutable collection interface that may be marked immutable once it has
     * been setup.
     */
    public interface ProtoList<E> extends List<E>, RandomAccess {

        boolean isMutable();
        void makeImmutable();
        ProtoList<E> mutableCopyWithCapacity(int size);
    }
 
}
