/*
 * Enumerates the objects parsed from a byte array by reading one ahead: the constructor primes
 * nextObject, and each nextElement returns it and reads the following one.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;

final class DerEnumeration
        implements Enumeration {
    private Asn1StreamParser parser;
    private Object nextObject;

    public DerEnumeration(byte[] value) {
        this.parser = new Asn1StreamParser(value, (byte) 0);
        this.nextObject = readNextObject();
    }

    private Object readNextObject() {
        try {
            return this.parser.readObject();
        } catch (IOException e) {
            // Enumeration methods cannot throw IOException, so parse failures are wrapped in the
            // unchecked SdkStateException.
            throw new SdkStateException("malformed DER construction: " + e, e);
        }
    }

    @Override
    public final boolean hasMoreElements() {
        // The enumeration ends once the parser yields null.
        return this.nextObject != null;
    }

    @Override
    public final Object nextElement() {
        Object current = this.nextObject;
        this.nextObject = readNextObject();
        return current;
    }
}
