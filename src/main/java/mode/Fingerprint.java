package mode;

/**
 * Biometric settings whose policy decides whether App PIN fallback is allowed.
 */
public interface Fingerprint {

    FingerprintPolicy getPolicy();

    /**
     * The policy that determines how fingerprint scanning should be attempted
     * by the client.
     */
    enum FingerprintPolicy {
        /**
         * Only fingerprint scanning is allowed, without any fallback App PIN authentication.
         * This is the default policy.
         */
        FINGERPRINT_ONLY(1),

        /**
         * If fingerprint scanning fails or is not possible, the App PIN may be used
         * to authenticate.
         */
        ALLOW_FALLBACK(2);

        /**
         * These codes are the ones matched by fromCode. For example, 1 maps to FINGERPRINT_ONLY
         * and 2 maps to ALLOW_FALLBACK.
         */
        private final int code;

        private FingerprintPolicy(int code) {
            this.code = code;
        }

        /**
         * Performs a linear search over both constants, so any code other than 1 or 2 throws.
         */
        public static FingerprintPolicy fromCode(int code) {
            for (FingerprintPolicy policy : values()) {
                if (policy.getCode() == code) {
                    return policy;
                }
            }
            // An unknown code is an error, and the method never falls back to DEFAULT_POLICY.
            throw new IllegalArgumentException("Invalid fingerprint policy code");
        }

        public final int getCode() {
            return code;
        }
    }

    /**
     * The default policy is to require fingerprint scanning without allowing any fallback.
     */
    public static final FingerprintPolicy DEFAULT_POLICY = FingerprintPolicy.FINGERPRINT_ONLY;
}
