package com.fensatia.sdk.internal;

public interface ResultListener {

    /**
     * Receives a Packet together with a string for each result.
     */
    void onResult(Packet packet, String str);
}
