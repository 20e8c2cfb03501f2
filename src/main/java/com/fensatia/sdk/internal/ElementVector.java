/*
 * Holds one public Vector that callers fill and read directly.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

public final class ElementVector {
    public Vector elements = new Vector();
}
