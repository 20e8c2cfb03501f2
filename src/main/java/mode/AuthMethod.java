package mode;

/**
 * The possible authentication methods for a transaction.
 */
public enum AuthMethod {
    /**
     * The user must enter an App PIN to authenticate
     */
    APP_PIN,
    /**
     * The user must provide extra validation via a secondary app
     */
    APP_MULTI_FACTOR,
    /**
     * The user must provide biometrics
     */
    BIOMETRIC,
    /**
     * No PIN or extra app validation is needed.
     */
    NO_MULTI_FACTOR
}
