package app.widgets

/**
 * The entries of the my-card circle menu. MyCardCircleMenu looks its items up by ordinal, so the
 * order here is the order of the menu items.
 */
enum class MyCardMenuItemType {
    BILLINGMODE,
    REFERENCEACCOUNT,
    PAYMENTMODE,
    CARDCONTROL
}
