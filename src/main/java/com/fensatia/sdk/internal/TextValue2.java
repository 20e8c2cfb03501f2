package com.fensatia.sdk.internal;

public final class TextValue2 extends BaseAttribute {
    public TextValue2(String value) {
        super(value);
    }
}
