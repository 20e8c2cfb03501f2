package app.widgets

/**
 * The entries of the profile circle menu. ProfileCircleMenu looks its items up by ordinal, so the
 * order here is the order of the menu items.
 */
enum class ProfileMenuItemType {
    PERSONAL_DATA,
    SETTINGS,
    NOTIFICATIONS,
    SERVICE,
    FEEDBACK
}
