package com.fensatia.sdk.internal;

/**
 * Checked failure of a protocol, record-store or cipher step.
 */
public class ProtocolException2 extends Exception {
    public ProtocolException2() {
    }

    public ProtocolException2(String message) {
        super(message);
    }
}
