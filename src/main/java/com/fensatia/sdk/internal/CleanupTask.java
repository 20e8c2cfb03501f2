/*
 * Runs a ClassKeyProvider against the shared SdkContext as a Sink task, but only once that context
 * exists and reports ready.
 */
package com.fensatia.sdk.internal;

public final class CleanupTask implements Sink {

    /**
     * A new ClassKeyProvider is built and run synchronously on each call; a null or not-ready
     * context makes this a no-op.
     */
    @Override
    public final void run() {
        int i = currentSlot + 41;
        nextSlot = i % 128;
        if ((i % 2 != 0 ? 88 : 66) != 88) {
            SdkContext sdkContext = SdkContext.getInstance();
            if (sdkContext != null && sdkContext.isReady()) {
                new ClassKeyProvider(sdkContext).run();
                int i1 = nextSlot + 23;
                currentSlot = i1 % 128;
                int i2 = i1 % 2;
            }
            return;
        }
        SdkContext.getInstance();
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    private static int currentSlot = 1;
    private static int nextSlot;
}
