/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package com.fensatia.sdk.internal;

public interface Marker3 {
}
