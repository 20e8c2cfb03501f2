package com.fensatia.sdk.internal;

/**
 * Something that can report readiness and notify an {@link Envelope}.
 */
public interface Waitable {

    /**
     * Checks whether it is ready.
     * @return true if ready.
     */
    boolean isReady();

    /**
     * Set the handler to be notified.
     * @param handler the handler to be notified.
     */
    void setCallback(Envelope handler);
}
