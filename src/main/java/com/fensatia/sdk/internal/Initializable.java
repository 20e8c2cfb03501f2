/*
 * Declares a single reset operation that takes no arguments and returns nothing.
 */
package com.fensatia.sdk.internal;

public interface Initializable {
    void reset();
}
