/*
 * Finds the sun.misc.Unsafe instance by reflection, then, in the static initializer, probes which
 * of its methods exist. It records the results as two flags and caches the byte-array base offset
 * and the offset of Buffer's address field. readByte, readLong and writeByte call Unsafe directly,
 * so callers check hasMemoryAccess first. If the lookup fails, unsafe is null, both flags are
 * false and both offsets are -1.
 */
package com.fensatia.sdk.internal;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

/**
 * Provides access to byte arrays through sun.misc.Unsafe when it is available.
 */
final class UnsafeAccess {
    private static final Unsafe unsafe;
    private static final long arrayBaseOffset;
    private static final long addressFieldOffset;

    private static final boolean hasFieldOffsetSupport;
    private static final boolean memoryAccessSupported;

    static {
        // Must come first: the probes and the offset lookups below all read this field, and the
        // initializer runs top to bottom.
        unsafe = getUnsafe();

        hasFieldOffsetSupport = checkFieldOffsetMethods();
        memoryAccessSupported = checkMemoryMethods();

        // -1 when the array-based methods are missing. Otherwise element i of a byte array sits at
        // this offset plus i; for example, element 5 is at getArrayBaseOffset() + 5.
        arrayBaseOffset = memoryAccessSupported ? unsafe.arrayBaseOffset(byte[].class) : -1;

        final Field f = findField(Buffer.class, "address");
        // -1 when Buffer has no accessible address field or Unsafe was not found.
        long addr = (f != null && unsafe != null) ? unsafe.objectFieldOffset(f) : -1;
        addressFieldOffset = addr;
    }

    /**
     * Reflects only checkFieldOffsetMethods, the address-based method set, not the array-based set
     * that the read and write helpers use.
     */
    static boolean isAvailable() {
        return hasFieldOffsetSupport;
    }

    static boolean hasMemoryAccess() {
        return memoryAccessSupported;
    }

    static long getArrayBaseOffset() {
        return arrayBaseOffset;
    }

    /**
     * No bounds check: offset must already include getArrayBaseOffset and must stay inside the
     * array.
     */
    static byte readByte(byte[] array, long offset) {
        return unsafe.getByte(array, offset);
    }

    /**
     * Reads eight bytes in one call, in the platform's native byte order.
     */
    static long readLong(byte[] array, long offset) {
        return unsafe.getLong(array, offset);
    }

    static void writeByte(byte[] array, long offset, byte newValue) {
        unsafe.putByte(array, offset, newValue);
    }

    /**
     * Returns null instead of throwing when the field is absent or cannot be made accessible.
     */
    private static Field findField(final Class<?> clazz,
                                   final String fieldName) {
        try {
            final Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Unsafe getUnsafe() {
        try {
            // Any throwable from the lookup, including a wrapped one from doPrivileged, ends as a
            // null result.
            return AccessController.doPrivileged(new PrivilegedExceptionAction<Unsafe>() {
                @Override
                public Unsafe run() throws Exception {
                    // Takes the first declared field whose value is an Unsafe, without relying on
                    // a field name; null if none matches.
                    for (Field f : Unsafe.class.getDeclaredFields()) {
                        f.setAccessible(true);
                        Object o = f.get(null);
                        if (Unsafe.class.isInstance(o)) {
                            return (Unsafe) Unsafe.class.cast(o);
                        }
                    }
                    return null;
                }
            });
        } catch (Throwable e) {
            return null;
        }
    }

    private static boolean checkFieldOffsetMethods() {
        if (unsafe == null) return false;

        try {
            final Class<?> k = unsafe.getClass();
            // Probes objectFieldOffset, getLong(Object, long) and the raw-address overloads. If
            // any one is missing, getMethod throws and the result is false.
            k.getMethod("objectFieldOffset",
                    new Class[] { Field.class });
            k.getMethod("getByte",
                    new Class[] { long.class });
            k.getMethod("getLong", Object.class, long.class);
            k.getMethod("putByte",
                    new Class[] { long.class, byte.class });
            k.getMethod("getLong",
                    new Class[] { long.class });
            k.getMethod("copyMemory", long.class, long.class, long.class);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    private static boolean checkMemoryMethods() {
        if (unsafe == null) return false;

        try {
            final Class<?> k = unsafe.getClass();
            // Probes the object-plus-offset overloads that readByte, readLong and writeByte call,
            // plus arrayBaseOffset and copyMemory.
            k.getMethod("arrayBaseOffset", Class.class);
            k.getMethod("getByte", new Class[] { Object.class, long.class });
            k.getMethod("putByte", new Class[] { Object.class, long.class, byte.class });
            k.getMethod("getLong", new Class[] { Object.class, long.class });
            k.getMethod("copyMemory", new Class[] { Object.class, long.class, Object.class, long.class, long.class });
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
