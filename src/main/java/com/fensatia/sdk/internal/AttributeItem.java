package com.fensatia.sdk.internal;

/**
 * One name/value pair of an auth, exposed as a mode.Attribute.
 */
final class AttributeItem implements mode.Attribute {
    private final String name;
    private final String value;

    AttributeItem(NameValue nameValue) {
        this.name = nameValue.name;
        this.value = nameValue.value;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return "NameValue{name='" + this.name + '\'' + ", value='" + this.value + '\'' + '}';
    }
}
