/*
 * Declares the contract for a cipher engine: size queries, key-size setup, building an engine from
 * a configuration, feeding data through update and process, pulling output, attaching listeners,
 * naming and reset. Every member is abstract, so subclasses supply all behaviour, and most methods
 * may throw EmptyConfig.
 */
package com.fensatia.sdk.internal;

public abstract class AbstractCipherEngine {
   public abstract int getOutputSize() throws EmptyConfig;

    public abstract int getBlockSize() throws EmptyConfig;

    public abstract void setKeySize(int keyBitSize) throws EmptyConfig, AbortException;

    public abstract RecordEnumeration createEngine(Availability config, Counter cipherConfig) throws EmptyConfig;

    public abstract byte[] getOutput(int outLen) throws EmptyConfig, AbortException;
    public abstract int update(byte[] data, int length) throws ProtocolException2;

    public abstract void process(int context, byte[] output, int outOffs) throws ProtocolException2;
    public abstract void setListener(RecordListener listener);
    /**
     * setPadding takes a RecordListener, the same type that setListener takes.
     */
    public abstract void setPadding(RecordListener padding);

    public abstract String getName() throws EmptyConfig;

    public abstract void reset() throws EmptyConfig;

}
