package com.fensatia.sdk.internal;

/**
 * A read-only view of a message: its type's default instance and whether it is initialized.
 */
public interface MessageView {
    ErrorInfo getDefaultInstanceForType();

    boolean isInitialized();
}
