/*
 * Receives byte arrays, one method for data and one for an error payload.
 */
package com.fensatia.sdk.internal;

public interface ByteCallback {
   void onData(byte[] data);

   void onError(byte[] error);
}
