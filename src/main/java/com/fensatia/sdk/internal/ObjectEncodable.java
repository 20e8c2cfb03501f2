/*
 * Combines ObjectReader and BytesProvider; AbstractSequence.getInstance unwraps such objects
 * through asObject.
 */
package com.fensatia.sdk.internal;

public interface ObjectEncodable extends ObjectReader, BytesProvider {}
