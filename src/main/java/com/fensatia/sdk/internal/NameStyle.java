package com.fensatia.sdk.internal;

/**
 * How an ObjectSequence (a distinguished name) is read from and written to its string form, and
 * how two names are compared and hashed.
 */
public interface NameStyle {
    /** The relative names of a string such as "CN=a,O=b", in the order written. */
    NameComponent[] parse(String name);

    boolean areEqual(ObjectSequence first, ObjectSequence second);

    int calculateHashCode(ObjectSequence name);

    String format(ObjectSequence name);
}
