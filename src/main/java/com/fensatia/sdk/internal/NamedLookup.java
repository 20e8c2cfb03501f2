/*
 * Resolves a name to a Payload through a single find call.
 */
package com.fensatia.sdk.internal;

public interface NamedLookup {
    Payload find(String name);
}
