package app.config

/**
 * This enum includes the different type of pages.
 */
enum class Destination {

    /**
     * Onboarding Page.
     */
    ONBOARDING,

    /**
     * Home Page.
     */
    HOMEPAGE,

    /**
     * No Destination Page.
     */
    NODESTINATION,

    /**
     * FAQ page.
     */
    FAQ,

    /**
     * Not a Client Page.
     */
    NOTACLIENT,

    /**
     * Contact Us page.
     */
    CONTACTUS,

    /**
     * Data Protection Page.
     */
    DATA_PROTECTION,

    /**
     * Imprint Page.
     */
    IMPRINT,

    /**
     * Important Information Page.
     */
    IMPORTANT_INFORMATION,

    /**
     * Price List Page.
     */
    PRICE_LIST,

    /**
     * Feedback Page
     */
    FEEDBACK,

    /**
     * Feedback no Reason Page
     */
    FEEDBACK_NO_REASON

}
