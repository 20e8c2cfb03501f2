/*
 * Combines ObjectReader and BytesProvider into one type, adding no members.
 */
package com.fensatia.sdk.internal;

public interface EncodableValue extends ObjectReader, BytesProvider {
}
