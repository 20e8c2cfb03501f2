package app.viewmodel

/**
 * Kind of a menu entry, as reported by MenuItem2.getType.
 */
enum class MenuItemType {
    TOGGLE,
    REDIRECT,
    TITLE,
    ENDER
}
