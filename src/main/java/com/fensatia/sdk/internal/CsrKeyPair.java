/*
 * Bundles a subject byte array, a CSR byte array, a public key and a private key, and serializes
 * them as one unit. writeTo and readFrom must keep the same order: subject, then CSR, each as a
 * 16-bit length plus its bytes, then the public key through its own methods, then the private key
 * through TypeRegistry.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CsrKeyPair extends Serializable2
{
  protected byte[] derSubject = new byte[0];
  protected byte[] derCsr = new byte[0];
  protected SerializableRsaKey publicKey;
  protected Serializable2 privateKey;

  public CsrKeyPair() {
    this.publicKey = new SerializableRsaKey();
    this.privateKey = new SerializableRsaKey();
  }

  public CsrKeyPair(byte[] derSubject, byte[] derCsr, SerializableRsaKey publicKey, Serializable2 derPrivateKey) {
    this.publicKey = new SerializableRsaKey();
    this.derSubject = derSubject;
    this.derCsr = derCsr;
    this.publicKey = publicKey;
    this.privateKey = derPrivateKey;
  }

  @Override
  public final void writeTo(DataOutputStream dataOutputStream) {
    try {
      byte[] subject = this.derSubject;
      // writeShort keeps only the low 16 bits of the length, so each array must be shorter than
      // 65536 bytes for readFrom to get the same length back.
      dataOutputStream.writeShort(subject.length);
      dataOutputStream.write(subject);
      subject = this.derCsr;
      dataOutputStream.writeShort(subject.length);
      dataOutputStream.write(subject);
      this.publicKey.writeTo(dataOutputStream);
      // The private key is declared as the base type, so it goes through the registry, and
      // readFrom reads it back the same way and casts the result.
      TypeRegistry.REGISTRY.write(dataOutputStream, this.privateKey);
    } catch (IOException exc) {
      throw sneakyThrow(exc);
    }
  }

  @Override
  public final void readFrom(DataInputStream dataInputStream) {
    this.derSubject = ByteIo.readShortArray(dataInputStream);
    this.derCsr = ByteIo.readShortArray(dataInputStream);
    this.publicKey = new SerializableRsaKey();
    this.publicKey.readFrom(dataInputStream);
    this.privateKey = (Serializable2)TypeRegistry.REGISTRY.read(dataInputStream);
  }

  @Override
  public final boolean isEnabled() {
    // A default-constructed pair has empty arrays, so it reports false until readFrom or the full
    // constructor supplies data.
    return this.derSubject != null && this.derSubject.length > 0
            && this.derCsr != null && this.derCsr.length > 0
            && this.publicKey != null && this.publicKey.isEnabled()
            && this.privateKey != null && this.privateKey.isEnabled();
  }

  public final Serializable2 getPrivateKey()
  {
    return this.privateKey;
  }

  public final byte[] getSubject() {
    return this.derSubject;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    if (this.getClass() != obj.getClass())
      return false;

    final CsrKeyPair other = (CsrKeyPair)obj;
    if (!ByteArrays.isEqual(this.derSubject, other.derSubject)) {
      return false;
    }

    if (!ByteArrays.isEqual(this.derCsr, other.derCsr)) {
      return false;
    }

    // Keys match when they are the same reference, which also covers both being null, or when
    // equals says so.
    if (this.publicKey != other.publicKey && (this.publicKey == null || !this.publicKey.equals(other.publicKey))) {
      return false;
    }

    return this.privateKey == other.privateKey || this.privateKey != null && this.privateKey.equals(other.privateKey);
  }

  @Override
  public int hashCode() {
    int n = 0;
    int i = 0;

    while (i < this.derSubject.length) {
      // Each byte is sign-extended and shifted left by 0 to 3 bits; for subject {1, 2} the sum is
      // 1 + 4 = 5, giving (51 + 5) * 17 = 952.
      n += (this.derSubject[i] << i % 4);
      ++i;
    }

    int hash = (51 + n) * 17;

    n = 0;
    for (i = 0; i < this.derCsr.length; ++i) {
      n += (this.derCsr[i] << i % 4);
    }
    hash = ((hash + n) * 17 + ((this.publicKey != null) ? this.publicKey.hashCode() : 0)) * 17 + ((this.privateKey != null) ? this.privateKey.hashCode() : 0);
    return hash;
  }

  @Override
  public String toString() {
    return new StringBuilder().append("KeyDERSubjectCSRAsymmetricKeyPair{subject=").append(HexEncoder.encode(this.derSubject)).append("").append(HexEncoder.encode(this.derCsr)).append(", publicKey=").append(this.publicKey).append(", privateKey=").append(this.privateKey).append('}').toString();
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original exception propagates unchanged; the
    // RuntimeException return type only lets callers write throw sneakyThrow(exc).
    throw (T) thrown;
  }
}
