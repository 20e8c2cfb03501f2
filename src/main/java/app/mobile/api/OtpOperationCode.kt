package app.mobile.api

/**
 * No entry has an explicit code, so reordering entries changes their ordinals and renaming them
 * changes their names.
 */
enum class OtpOperationCode {
    CONSENT,                     // Consent OTP
    FIRST_LOGIN_ACTIVATE_OTP,    // Activate OTP in First Login
    ACTIVATE_OTP,                // Activate OTP
    UPDATE_OTP,                  // Set OTP Required Operation On
    UPDATE_OTP_FOR_NEW_NUMBER,   // Set OTP Required Operation On (for new phone number)
    LOGIN_2_FA,                  // Login 2FA OTP
    CASH_CLICK,                  // Cash Click OTP
    CASH_CLICK_SETTINGS,         // Terms for Cash Click
    PASSWORD_CHANGE,             // Change Password OTP
    FINGERPRINT_SETTINGS,        // Fingerprint settings change OTP
    CARD_PIN_CHANGE,             // Change card PIN OTP
    REFERENCE_BANK_ACCOUNT_CHANGE, // Change Reference Bank Account OTP
    PERSONAL_DATA_CHANGE,        // NDP OTP
    PERSONAL_DATA_CHANGE_EMAIL,  // NDP Email OTP
    PERSONAL_DATA_CHANGE_ADDRESS, // NDP Address OTP
    /**
     * The entries from here on have no descriptive comment.
     */
    UPDATE_OTP_FOR_OLD_NUMBER,
    DMS_INBOX,
    MASTERCARD_IDC,
    THIRD_PARTY_CONSENT_NON_OTP,
    CHECK_CARD_PAN_FOR_EPIN
}
