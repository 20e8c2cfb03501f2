/*
 * A mutable pair of an int tag and an untyped value.
 */
package com.fensatia.sdk.internal;

public final class TaggedValue {
    public int tag;
    public Object value;

    public TaggedValue(int tag, Object value) {
        this.tag = tag;
        this.value = value;
    }
}
