package com.fensatia.sdk.internal;

/**
 * Marker base with no members.
 */
public abstract class EmptyBase {
}
