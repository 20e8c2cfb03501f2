/*
 * Builds a name and optional value from a Vector of one or two elements; element 0 must be a
 * String, and with one element the value is null.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

/**
 * Name-value pair
 *
 */
public final class NamedValue {

    public final String name;
    public final Object value;

    public NamedValue(final Vector seq) {
        if (seq.size() > 0 && seq.size() <= 2) {
            name = (String) seq.elementAt(0);
            value = (seq.size() == 2) ? seq.elementAt(1) : null;
        } else {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }
    }
    
}
