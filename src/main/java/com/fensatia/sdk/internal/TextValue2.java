/*
 * A ProtocolException2 subtype that passes its string straight to the parent.
 */
package com.fensatia.sdk.internal;

public final class TextValue2 extends ProtocolException2 {
    public TextValue2(String value) {
        super(value);
    }
}
