/*
 * Flattens groups of two-element name/value vectors into one Hashtable and compares instances by
 * their content.
 */
package com.fensatia.sdk.internal;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class NameValueMap {
    public final Hashtable map = new Hashtable();

    /**
     * Expects a vector of groups, each a vector of pairs; a pair whose size is not 2 throws, and a
     * repeated name keeps its last value.
     */
    public NameValueMap(Vector matches) {
        for (Enumeration i = matches.elements(); i.hasMoreElements(); ) {
            Vector group = (Vector) i.nextElement();
            for (int j = 0; j < group.size(); j++) {
                Vector pair = (Vector) group.elementAt(j);

                if (pair.size() != 2) {
                    throw new IllegalArgumentException("badly sized pair");
                }

                map.put(pair.elementAt(0), pair.elementAt(1));
            }
        }
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps the equals contract, since any two equal maps always share it.
        return 0;
    }

    @Override
    public final boolean equals(Object object) {
        // Two maps are equal when their sizes match and every key here maps to an equal value in
        // the other, so {a=1,b=2} equals {b=2,a=1}; keys are cast to String.
        if (object instanceof NameValueMap) {
            int size = map.size();
            NameValueMap audit = (NameValueMap) object;

            if (size == audit.map.size()) {
                Dictionary sub = audit.map;
                Enumeration keys = map.keys();

                boolean match;
                for (match = true; keys.hasMoreElements() && match; ) {
                    String key = (String) keys.nextElement();
                    Object attribute = sub.get(key);
                    // not contained
                    match = attribute == null ? false :
                            // value mismatch
                            map.get(key).equals(attribute);
                }

                return match;
            }
        }

        return false;
    }
}
