package mode;

/**
 * The biometric status of the device.
 */
public enum BiometricStatus {
    /**
     * The biometric status is valid
     */
    VALID,

    /**
     * The biometric status is invalid
     */
    INVALID,

    /**
     * No biometrics are available on the device
     */
    NO_BIOMETRICS;
}
