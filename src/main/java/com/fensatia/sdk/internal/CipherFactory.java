/*
 * Builds a GCM operation when the protocol version supports it and a CBC operation otherwise,
 * passing mode, key and aad through, and calls resetState before returning it.
 */
package com.fensatia.sdk.internal;

public final class CipherFactory {
   public static SymmetricCipherOperation create(int protocolVersion, CipherMode cipherMode, SecretKeyBytes key, byte[] aad) {
      SymmetricCipherOperation cipher;
      if (VersionSupport.supportsGcm(protocolVersion)) {
         cipher = new GcmMode(cipherMode, key, aad);
      } else {
         cipher = new CbcMode(cipherMode, key, aad);
      }

      cipher.resetState();
      return cipher;
   }
}
