package com.fensatia.sdk.internal;

import java.util.Date;

/**
 * The time source the SDK hands to the biometric flow: each call reads the system clock anew.
 */
public final class ResultHolder implements TimeSource {
    @Override
    public Date getDate() {
        return new Date();
    }
}
