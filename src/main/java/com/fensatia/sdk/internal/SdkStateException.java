package com.fensatia.sdk.internal;

/**
 * IllegalStateException that keeps its cause in a private field of its own instead of handing it
 * to the superclass.
 */
public final class SdkStateException extends IllegalStateException {
    private Throwable cause;

    public SdkStateException(String str) {
        super(str);
    }

    public SdkStateException(String str, Throwable th) {
        super(str);
        this.cause = th;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
