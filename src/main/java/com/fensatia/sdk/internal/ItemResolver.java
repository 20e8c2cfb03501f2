/*
 * Declares a single lookup that turns a string into a mode.ServiceHandle.
 */
package com.fensatia.sdk.internal;

public interface ItemResolver {
    mode.ServiceHandle resolve(String str);
}
