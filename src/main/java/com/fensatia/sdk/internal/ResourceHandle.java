package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * A resource that can be released.
 */
public interface ResourceHandle {

    /**
     * Release any resources.
     * @throws java.io.IOException if releasing fails.
     */
    void release() throws IOException;
}
