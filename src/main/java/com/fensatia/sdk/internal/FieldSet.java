package com.fensatia.sdk.internal;

import java.util.Map;
import java.util.TreeMap;

/**
 * Extension fields of an extendable message, by descriptor. Values not parsed yet are held as
 * LazyField.
 */
public final class FieldSet {
    final Map<ProtoMessage.ExtensionDescriptor, Object> fields = new TreeMap<>();
    boolean hasLazyField;
}
