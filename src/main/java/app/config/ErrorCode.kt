package app.config

/**
 * Enum that lists the possible error codes (key) returned on errors
 *
 */
enum class ErrorCode(val key: String) {
    /**
     * No account number found.
     */
    NoAccountNumberF001("F001"),

    /**
     * Invalid credentials.
     */
    InvalidCredentials("F002"),

    /**
     * App upgrade required.
     */
    AppUpgradeRequired("F006"),

    /**
     * Pin blocked.
     */
    PinBlocked("F012"),

    /**
     * TFA blocked.
     */
    TFABlocked("F031"),

    /**
     * Inactive card.
     */
    InactiveCardF039("F039"),

    /**
     * Needs TFA again.
     */
    NeedsTFAAgain("F044"),

    /**
     * Mastercard enrolment.
     */
    MastercardEnrolmentF050("F050"),

    /**
     * Blacklisted.
     */
    Blacklisted("F068"),

    /**
     * Card Epin blocked.
     */
    CardEpinBlockedF069("F069"),

    /**
     * Wrong PAN on PAN check.
     */
    CheckPanWrongPanF070("F070"),

    /**
     * Card pan blocked.
     */
    CardPanBlockedF072("F072"),

    /**
     * Card control blocked.
     */
    CardControlBlockedF080("F080"),

    /**
     * No eligible card.
     */
    NoEligibleCardF081("F081"),

    /**
     * Card controls blocked.
     */
    CardControlsBlockedF082("F082"),

    /**
     * Card controls already blocked.
     */
    CardControlsAlreadyBlockedF083("F083"),

    /**
     * Card not blocked.
     */
    CardControlsAlreadyUnlockedF084("F084"),

    /**
     * Internal technical error.
     */
    InternalTechnicalErrorT001("T001"),

    /**
     * Error invoking external service.
     */
    ErrorInvokingExternalServiceT005("T005")
}
