/*
 * Binds an Alias to a key and carries a Record created around the instance. writeTo emits the
 * alias and then the key through TypeRegistry. readFrom reads the input into a byte array with
 * ByteIo.readAllBytes and parses either that layout or a second one marked by a leading zero byte.
 * isComplete is true only when the alias has data and the key is non-null and enabled.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class KeyRecord implements StreamSerializable {
  protected Alias alias;
  protected Serializable2 key;
  protected Record listener;

  public KeyRecord() {
    this.alias = new Alias();
    this.key = new DerCertificateKey();
    this.listener = new Record(this);
  }

  /**
   * The defaults are replaced by the arguments, which may be null; isComplete then reports false.
   */
  public KeyRecord(Alias alias, Serializable2 key) {
    this.alias = new Alias();
    this.key = new DerCertificateKey();
    this.listener = new Record(this);
    this.alias = alias;
    this.key = key;
  }

  @Override
  public final void writeTo(DataOutputStream output) {
    this.alias.writeTo(output);
    TypeRegistry.REGISTRY.write(output, this.key);
  }

  @Override
  public final void readFrom(DataInputStream input) {
    byte[] record = ByteIo.readAllBytes(input);
    DataInputStream recordInput = new DataInputStream(new ByteArrayInputStream(record));
    try {
      // A non-zero first byte is the alias length, followed by the alias bytes and then the
      // registry-encoded key.
      int aliasLength = recordInput.readUnsignedByte();
      if (aliasLength == 0) {
        // zero alias length: UTF alias followed by certificate and private key bytes
        recordInput.readByte();
        recordInput.readByte();
        recordInput.readByte();
        String name = recordInput.readUTF();
        this.alias = new Alias(name);
        recordInput.readInt();
        byte[] certificate = ByteIo.readByteArray(recordInput);
        byte[] privateKey = ByteIo.readByteArray(recordInput);
        this.key = new CertificateWithPrivateKey(certificate, new SerializableDerPrivateKey(privateKey));
      } else {
        byte[] aliasBytes = new byte[aliasLength];
        recordInput.readFully(aliasBytes);
        this.alias = new Alias(aliasBytes);
        this.key = (Serializable2)TypeRegistry.REGISTRY.read(recordInput);
      }

    } catch (Exception e) {
      // Failures are only printed, and fields keep what was set before the failure, so check
      // isComplete afterwards.
      System.out.println("KeyRecord Exception> " + e.getMessage());
    }
  }

  public final boolean isComplete() {
    Alias alias = this.alias;
    if (alias != null && alias.hasData()) {
      Serializable2 key = this.key;
      if (key != null && key.isEnabled()) {
        return true;
      }
    }

    return false;
  }

  public final Alias getAlias() {
    return this.alias;
  }

  public final Serializable2 getKey() {
    return this.key;
  }

  public final Record getListener() {
    return this.listener;
  }

  public final void setKey(Serializable2 key) {
    this.key = key;
  }

  public final void setListener(Record listener) {
    this.listener = listener;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("KeyRecord");
    builder.append("{");
    builder.append("alias");
    builder.append("=");
    builder.append(this.alias);
    builder.append(", ");
    builder.append("key");
    builder.append("=");
    builder.append(this.key);
    builder.append('}');
    return builder.toString();
  }
}
