/*
 * Lazily created singleton implementing mode.Fingerprint: getInstance builds it on first call, and
 * getPolicy returns a field that starts at DEFAULT_POLICY and is never changed by this class.
 */
package com.fensatia.sdk.internal;

final class SharedConfig implements mode.Fingerprint {

    private static mode.Fingerprint instance;

    private mode.Fingerprint.FingerprintPolicy policy = DEFAULT_POLICY;

    private SharedConfig() {}

    public static mode.Fingerprint getInstance() {
        if (instance == null) {
            instance = new SharedConfig();
        }
        return instance;
    }

    @Override
    public mode.Fingerprint.FingerprintPolicy getPolicy() {
        return policy;
    }
}
