/*
 * Final class that declares no members.
 */
package com.fensatia.sdk.internal;

public final class UnusedMarker {
}
