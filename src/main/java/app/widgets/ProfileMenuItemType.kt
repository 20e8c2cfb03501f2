package app.widgets

/**
 * The entries of the profile circle menu. ProfileCircleMenu looks its items up by ordinal, so the
 * order here is the order of the menu items; the inbox (NOTIFICATIONS) is the second, where
 * ProfileMenuFragment shows its subtitle and badge.
 */
enum class ProfileMenuItemType {
    PERSONAL_DATA,
    NOTIFICATIONS,
    SETTINGS,
    SERVICE,
    FEEDBACK
}
