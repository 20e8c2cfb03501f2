/*
 * Marker interface: a TaskExecutor subtype that declares no members of its own.
 */
package com.fensatia.sdk.internal;

public interface DerivedMarker extends TaskExecutor {
}
