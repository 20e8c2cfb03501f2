/*
 * Takes a resource name and a byte payload and returns bytes, or throws IOException.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public interface ResourceFetcher {
    byte[] fetch(String resource, byte[] data) throws IOException;
}
