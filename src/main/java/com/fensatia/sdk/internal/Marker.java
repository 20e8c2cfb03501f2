/*
 * An empty interface with no methods; implementing it only tags a type.
 */
package com.fensatia.sdk.internal;

public interface Marker {
}
