/*
 * BooleanValue subclass with a public boolean constructor and a package-private byte-array
 * constructor.
 */
package com.fensatia.sdk.internal;

public final class ValueHolder2 extends BooleanValue {
    public ValueHolder2(boolean z) {
        super(z);
    }

    ValueHolder2(byte[] bArr) {
        super(bArr);
    }
}
