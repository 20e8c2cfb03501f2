package com.fensatia.sdk.internal;

import mode.Fingerprint.FingerprintPolicy;

/**
 * The fingerprint policy the biometric key was last created under. A key reset is required when
 * it differs from the policy currently configured.
 */
public interface SettingsReader {
    FingerprintPolicy getFingerprintPolicy();

    void apply(FingerprintPolicy policy);

    boolean isKeyResetRequired();
}
