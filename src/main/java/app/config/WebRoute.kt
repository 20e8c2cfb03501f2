package app.config

/**
 * Enum that holds different routes to web pages.
 */
enum class WebRoute(val key: String) {

    /**
     * Base route.
     */
    BASE(getServerUrl()),
    /**
     * Homepage route.
     */
    HOMEPAGE("${getServerUrl()}/homepage"),

    /**
     * Homepage with homepage tag route.
     */
    HOMEPAGE_WITH_HOMEPAGE_TAG("${getServerUrl()}/homepage#/homepage"),

    /**
     * Transactions page route.
     */
    TRANSACTIONS("${getServerUrl()}/homepage#/umsatze"),
    /**
     * Error page.
     */
    ERROR_PAGE("${getServerUrl()}/homepage#/error-page"),
    /**
     * Change card pin page.
     */
    CHANGE_CARD_PIN("${getServerUrl()}/homepage#/meine-karte/karten-pin"),
    /**
     * Change reference number page.
     */
    CHANGE_REFERENCE_NUMBER("${getServerUrl()}/homepage#/meine-karte/reference-account"),

    /**
     * Contact form page.
     */
    CONTACT_FORM("https://kontakt-app.musterbank.example/kontaktformular/"),
    /**
     * Third party providers consent page.
     */
    THIRD_PARTY_CONSENT("${getServerUrl()}/homepage#/profile/einstellungen?edit=third-party-providers"),

    /**
     * Password forgotten page.
     */
    PASSWORD_FORGOTTEN("${getServerUrl()}/recover-password"),

    /**
     * Homepage login page.
     */
    HOMEPAGE_LOGIN_LINK("${getServerUrl()}/web/homebanking/home"),

    /**
     * Homepage logout link.
     */
    HOMEPAGE_LOGOUT_LINK("${getServerUrl()}/c/portal/logout"),

    /**
     * Personal data page.
     */
    PERSONAL_DATA("${getServerUrl()}/homepage#/profile/personliche-daten"),

    /**
     * Change number page.
     */
    CHANGE_NUMBER("${getServerUrl()}/homepage#/profile/personliche-daten?edit=mobile-number"),

    /**
     * Change landline number page.
     */
    CHANGE_LANDLINE("${getServerUrl()}/homepage#/profile/personliche-daten?edit=phone-number"),

    /**
     * Billing Mode page.
     */
    BILLING_MODE("${getServerUrl()}/homepage#/meine-karte/saldo-raten"),

    /**
     * Billing Mode page.
     */
    BILLING_MODE_RATENZALUNG("${getServerUrl()}/homepage#/meine-karte/saldo-raten#ratenzahlung"),

    /**
     * Billing Mode page.
     */
    BILLING_MODE_RATENZALUNG_WITH_QUERY_PARAMS("${getServerUrl()}/homepage#/meine-karte/saldo-raten?highlight=ratenzahlung"),

    /**
     * Payment Modes page.
     */
    PAYMENT_MODE("${getServerUrl()}/homepage#/meine-karte/Zahlart"),

    /**
     * Dispoclick page.
     */
    DISPOCLICK("${getServerUrl()}/homepage#/dispoclick"),

    /**
     * Two factor Authentication page.
     */
    LOGIN_TFA_REQUIRED("${getServerUrl()}/two-factor-authentication#/two-factor-authentication"),

    /**
     * Path to the provision of a email.
     */
    EMAIL_ONBOARDING_REGISTRATION("${getRegistrationUrl()}email-registration"),

    /**
     * Path to the welcome page.
     */
    WELCOME_ONBOARDING_REGISTRATION("${getRegistrationUrl()}welcome"),

    /**
     * Path to the provision of a mobile number.
     */
    MOBILE_NUMBER_ONBOARDING_REGISTRATION("${getRegistrationUrl()}mobile-number"),

    /**
     * Path to the setup of a new password.
     */
    CHANGE_PASSWORD_ONBOARDING_REGISTRATION("${getRegistrationUrl()}change-password"),

    /**
     * Path to the replacement of a MasterCard Identitycheck.
     */
    MASTERCARD_IDC_ONBOARDING_REGISTRATION("${getRegistrationUrl()}mastercard-idc"),

    /**
     * Path to the validation of a new mobile number.
     */
    NEW_NUMBER_VERIFICATION_ONBOARDING_REGISTRATION("${getRegistrationUrl()}new-number-verification"),

    /**
     * Path to the modification of a mobile number.
     */
    MOBILE_NUMBER_EDIT_ONBOARDING_REGISTRATION("${getRegistrationUrl()}mobile-number-edit"),

    /**
     * Path to the read-only validation of a new mobile number.
     */
    MOBILE_NUMBER_VERIFICATION_READONLY("${getRegistrationUrl()}mobile-number-verification-readonly"),

    /**
     * Path to the change of MasterCard Identity Check.
     */
    MASTERCARD_IDC("${getServerUrl()}/homepage#/profile/einstellungen?edit=mastercard-idc")

}
