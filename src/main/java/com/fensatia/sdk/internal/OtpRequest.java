package com.fensatia.sdk.internal;

/**
 * A context-specific tagged value ([n]) as AsnReader returns it: the tag number and the raw
 * contents, left for the caller to read.
 */
public final class OtpRequest {
    public final int tagNumber;
    public final byte[] contents;

    public OtpRequest(int tagNumber, byte[] contents) {
        this.tagNumber = tagNumber;
        this.contents = contents;
    }
}
