package com.fensatia.sdk.internal;

/**
 * Subclasses supply isEnabled on top of the StreamSerializable contract.
 */
public abstract class Serializable2 implements StreamSerializable {

    public abstract boolean isEnabled();
}
