/*
 * Empty marker interface; implementing it adds no methods or behaviour.
 */
package com.fensatia.sdk.internal;

public interface Marker2 {
}
