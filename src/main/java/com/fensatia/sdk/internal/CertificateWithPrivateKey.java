/*
 * Pairs the certificate bytes held in the inherited data field with a private key. writeTo and
 * readFrom handle the inherited fields first and the key second through TypeRegistry, so both
 * methods must keep this order. isEnabled needs both parts enabled, and equals and hashCode use
 * both the bytes and the key.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class CertificateWithPrivateKey extends DerCertificateKey {
  protected Serializable2 privateKey;

  /**
   * Starts with a default SerializableDerPrivateKey rather than null.
   */
  public CertificateWithPrivateKey() {
    this.privateKey = new SerializableDerPrivateKey();
  }

  public CertificateWithPrivateKey(byte[] certificate, Serializable2 privateKey) {
    super(certificate);
    new SerializableDerPrivateKey();
    this.privateKey = privateKey;
  }

  @Override
  public final void writeTo(DataOutputStream output) {
    super.writeTo(output);
    TypeRegistry.REGISTRY.write(output, this.privateKey);
  }

  @Override
  public final void readFrom(DataInputStream input) {
    super.readFrom(input);
    this.privateKey = (Serializable2)TypeRegistry.REGISTRY.read(input);
  }

  @Override
  public final boolean isEnabled() {
    return super.isEnabled() && this.privateKey.isEnabled();
  }

  public final Serializable2 getPrivateKey() {
    return this.privateKey;
  }

  @Override
  public boolean equals(Object other) {
    if (other == null) {
      return false;
    } else if (this.getClass() != other.getClass()) {
      return false;
    } else {
      CertificateWithPrivateKey that = (CertificateWithPrivateKey)other;
      if (!ByteArrays.isEqual(this.data, that.data)) {
        return false;
      } else {
        Serializable2 ownKey = this.privateKey;
        Serializable2 otherKey = that.privateKey;
        return ownKey == otherKey || ownKey != null && ownKey.equals(otherKey);
      }
    }
  }

  @Override
  public int hashCode() {
    byte[] data = this.data;
    int keyHash = 0;
    int dataHash = 0;

    for(int i = 0; i < data.length; ++i) {
      // Each byte is shifted left by its index mod 4: data {1, 1} gives 1 + 2 = 3, then (213 + 3)
      // * 71 = 15336, plus the key's hash or 0 for a null key.
      dataHash += data[i] << i % 4;
    }

    Serializable2 privateKey = this.privateKey;
    return (213 + dataHash) * 71 + (privateKey != null ? privateKey.hashCode() : keyHash);
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("KeyDERX509CertificateWithPrivateKey");
    builder.append("{");
    builder.append("certificate");
    builder.append("=");
    builder.append(HexEncoder.toHex(this.data));
    builder.append(", ");
    builder.append("privateKey");
    builder.append("=");
    builder.append(this.privateKey);
    builder.append('}');
    return builder.toString();
  }
}
