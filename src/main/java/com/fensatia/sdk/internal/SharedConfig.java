package com.fensatia.sdk.internal;

final class SharedConfig implements SdkConfig.Fingerprint {

    private static SdkConfig.Fingerprint instance;

    /**
     * Starts as DEFAULT_POLICY, and nothing in this class changes it.
     */
    private FingerprintPolicy policy = DEFAULT_POLICY;

    private SharedConfig() {}

    /**
     * Creates the shared instance on first call and returns the same one afterwards.
     */
    public static SdkConfig.Fingerprint getInstance() {
        if (instance == null) {
            instance = new SharedConfig();
        }
        return instance;
    }

    @Override
    public FingerprintPolicy getPolicy() {
        return policy;
    }
}
