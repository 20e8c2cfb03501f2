package com.fensatia.sdk.internal;

import java.io.InputStream;

/**
 * Source of stream data.
 */
public interface StreamSource extends ObjectReader, BytesProvider {

    /**
     * Gets the data as a stream.
     * @return an {@link InputStream} of the data.
     */
    InputStream values();
}
