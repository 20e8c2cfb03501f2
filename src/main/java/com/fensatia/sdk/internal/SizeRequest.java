package com.fensatia.sdk.internal;

/**
 * Asks the app for the PIN of the given length, the length of the PIN already set.
 */
final class SizeRequest implements listener.PinListener.Request {
    private final int size;

    SizeRequest(int size) {
        this.size = size;
    }

    int getSize() {
        return size;
    }
}
