/*
 * Plain mutable holder for one message's header fields, payload bytes, authentication bytes and
 * encryption flag; it has no behaviour.
 */
package com.fensatia.sdk.internal;

public final class MessageFrame {
    public byte kind;
    public int version;
    public int flags;
    public long timestamp;
    public long sequence;
    public long expiry;
    public int length;
    public String label;
    public byte[] payload;
    public byte[] mac;
    public boolean encrypted;
}
