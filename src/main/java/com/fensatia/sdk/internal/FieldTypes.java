package com.fensatia.sdk.internal;

/**
 * Shared by the tagged field streams (FieldOutputStream writes, FieldInputStream reads). FIELD_NAMES
 * names the field types by tag: tag n is entry n - 1.
 */
public interface FieldTypes {
    String[] FIELD_NAMES = {
            "boolean", "byte", "char", "double", "float", "int", "long", "short",
            "byte enum", "short enum", "string", "vector", "array"
    };
}
